/*
 * Serializable pet entry persisted through Realm, holding name, hobby, food, creation time and
 * five spare string fields.
 */
package com.ao.catdog.a

import io.realm.RealmObject
import java.io.Serializable
import java.util.Date

open class PetBean : RealmObject(), Serializable {
    var id: String = "1"
    var name: String = ""
    var hobby: String = ""
    var food: String = ""
    var create_time: Date = Date()
    var param1: String = ""
    var param2: String = ""
    var param3: String = ""
    var param4: String = ""
    var param5: String = ""
}
