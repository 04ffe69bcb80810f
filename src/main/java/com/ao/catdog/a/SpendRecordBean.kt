/*
 * Realm-persisted, serializable spending record: the constructor takes type, remark and amount,
 * and each new instance gets a random UUID id and the current creation time.
 */
package com.ao.catdog.a

import io.realm.RealmObject
import java.io.Serializable
import java.util.Date
import java.util.UUID

open class SpendRecordBean(
    var type: String = "",
    var remark: String = "",
    var money: Float = 0F // 支出金额：金额、备注、时间、唯一idx
) : RealmObject(), Serializable {
    var id: String = UUID.randomUUID().toString()
    var create_time: Date = Date()
    var param1: String = ""
    var param2: String = ""
    var param3: String = ""
    var param4: String = ""
    var param5: String = ""
}
