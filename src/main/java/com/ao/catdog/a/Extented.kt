/*
 * Top-level helpers for toasts, null-to-empty strings, resource colors through App.mContext, and
 * EditText cursor placement.
 */
package com.ao.catdog.a

import android.widget.EditText

fun toast(message: String?) {
    ToastUtil.showToast(message.judgeNull())
}

fun toast(resId: Int) {
    ToastUtil.showToast(resId)
}

fun String?.judgeNull(): String {
    return if (isNullOrEmpty()) {
        ""
    } else {
        this
    }
}

/**
 * Both functions would compile to the same static judgeNull(String), so JvmName renames this one.
 */
@JvmName("judgeNullOf") fun judgeNull(s: String?): String = s.judgeNull()

fun getResColor(resId: Int): Int {
    return App.mContext.resources.getColor(resId)
}


/**
 * 光标移动到结尾
 */
fun EditText.selectEnd() {
    val content = this.text.toString()
    this.setSelection(content.length)
}
