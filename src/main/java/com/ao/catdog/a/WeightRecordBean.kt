/*
 * Defines a weight entry that Realm stores and that can be serialized; its ids and creation time
 * are set when it is created.
 */
package com.ao.catdog.a

import io.realm.RealmObject

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * Open, with defaults for every property, so Realm can subclass it and build it without arguments.
 */
open class WeightRecordBean(var weight: Float = 0.0f) : RealmObject(), Serializable {
    var id = UUID.randomUUID().toString()
    var petId = UUID.randomUUID().toString()
    var create_time = Date()
    var param1 = ""
    var param2 = ""
    var param3 = ""
    var param4 = ""
    var param5 = ""
}
