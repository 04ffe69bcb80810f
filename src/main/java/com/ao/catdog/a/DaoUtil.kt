/*
 * Wraps the shared App.mRealm for the app's beans: each insert runs in its own write transaction,
 * RecordBean lookup and deletion go by its id field, and list queries return detached copies.
 * Record and spending lists come 20 at a time, newest first, from records created strictly before
 * a given date, while weight records come back all at once, oldest first.
 */
package com.ao.catdog.a

import io.realm.Sort

import java.util.Date

class DaoUtil {
    companion object {
        fun saveRecord(data: RecordBean) {
            App.mRealm.executeTransaction {
                it.insert(data)
            }
        }

        fun saveRecord(data: WeightRecordBean) {
            App.mRealm.executeTransaction {
                it.insert(data)
            }
        }

        /**
         * 保存宠物信息
         */
        fun saveRecord(data: PetBean) {
            App.mRealm.executeTransaction {
                it.insert(data)
            }
        }

        /**
         * Returns the live Realm object, not a copy, or null when no id matches.
         */
        fun findRecord(id: String): RecordBean? {
            var bean: RecordBean? = null
            App.mRealm.executeTransaction {
                bean = it.where(RecordBean::class.java).equalTo("id", id).findFirst()
            }
            return bean
        }

        fun deleteRecord(uuid: String) {
            // A missing id leaves bean null, which makes the delete transaction a no-op.
            val bean = findRecord(uuid)
            App.mRealm.executeTransaction {
                bean?.deleteFromRealm()
            }
        }


        fun modifyRecord() {

        }

        /**
         * 获取记录
         */
        fun getRecords(date: Date = Date()): List<RecordBean>? {
            // lessThan skips records at exactly date, so passing the last item's create_time from
            // one page fetches the next page, and the default of now gives the newest 20.
            val result =
                App.mRealm.where(RecordBean::class.java).lessThan("create_time", date)
                    .sort("create_time", Sort.DESCENDING)
                    .limit(20)
                    .findAll()
            // The copies stay readable after the Realm changes, but edits made to them are not
            // saved.
            return App.mRealm.copyFromRealm(result)
        }

        /**
         * 保存消费记录
         */
        fun saveRecord(data: SpendRecordBean) {
            App.mRealm.executeTransaction {
                it.insert(data)
            }
        }


        /**
         * 获取消费记录
         */
        fun getSpendRecords(date: Date = Date()): List<SpendRecordBean>? {
            val result =
                App.mRealm.where(SpendRecordBean::class.java).lessThan("create_time", date)
                    .sort("create_time", Sort.DESCENDING)
                    .limit(20)
                    .findAll()
            return App.mRealm.copyFromRealm(result)
        }

        /**
         * 获取宠物信息
         */
        fun getPetInfo(): PetBean? {
            var data: PetBean? = null
            App.mRealm.executeTransaction {
                data = it.where(PetBean::class.java).findFirst()
            }
            return data
        }

        /**
         * 获取宠物体重纪录
         */
        fun getWeightRecords(): List<WeightRecordBean>? {
            val result = App.mRealm.where(WeightRecordBean::class.java)
                .sort("create_time", Sort.ASCENDING)
                .findAll()
            return App.mRealm.copyFromRealm(result)
        }
    }
}
