package com.ao.catdog.a

/**
 * 项目选择
 */
data class SpendItemBean(
    val type: String,
    val imgRes: Int,
    val title: String,
    var isSelect: Boolean = false
)
