/*
 * Holds the fixed list of spending categories and looks up a category's icon by its type code.
 */
package com.ao.catdog.a

import com.ao.catdog.R

object MyUtil {

    /**
     * Type codes "1" to "6" are unique, and "1" starts selected.
     */
    val TYPELIST: ArrayList<SpendItemBean> = arrayListOf(
        SpendItemBean("1", R.drawable.ic_food, "粮食", true),
        SpendItemBean("2", R.drawable.ic_lingshi, "零食"),
        SpendItemBean("3", R.drawable.ic_toy, "玩具"),
        SpendItemBean("4", R.drawable.ic_boon, "消耗品"),
        SpendItemBean("5", R.drawable.ic_yingyangpin, "营养品"),
        SpendItemBean("6", R.drawable.ic_medical, "药品")
    )

    /**
     * Returns the icon of the matching item, so "3" gives R.drawable.ic_toy; an unknown type gives
     * 0.
     */
    fun getResByType(type: String): Int{
        TYPELIST.forEach {
            if(type == it.type) return it.imgRes
        }
        return 0
    }
}
