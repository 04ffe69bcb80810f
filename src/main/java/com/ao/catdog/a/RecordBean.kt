/*
 * Serializable Realm entry pairing an image string with text content; each new instance gets a
 * random UUID id and its creation time.
 */
package com.ao.catdog.a

import io.realm.RealmObject
import java.io.Serializable
import java.util.Date
import java.util.UUID

open class RecordBean : RealmObject, Serializable {

    /**
     * Realm needs a no-argument constructor.
     */
    constructor(): this("","")

    constructor(img: String = "", content: String = "") {
        this.img = img
        this.content = content
    }

    var img: String = ""
    var content: String = ""
    var id: String = UUID.randomUUID().toString()
    var create_time: Date = Date()

    var param1: String = ""
    var param2: String = ""
    var param3: String = ""
    var param4: String = ""
    var param5: String = ""
}
