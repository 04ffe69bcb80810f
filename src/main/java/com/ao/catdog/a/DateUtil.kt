/*
 * Formats a Date with a SimpleDateFormat pattern in the Chinese locale, to minute precision by
 * default.
 */
package com.ao.catdog.a

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    fun format(date: Date, pattern: String = "yyyy-MM-dd HH:mm"): String {
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        return format.format(date)
    }
}
