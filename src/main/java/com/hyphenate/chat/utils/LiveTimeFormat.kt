/*
 * Formats Unix-second timestamps for live sessions in the Asia/Shanghai zone, whatever the
 * device's zone. All calls share the three formatter instances below. A start of zero or less
 * gives an empty string, and an end of zero or less drops the end part.
 */
package com.hyphenate.chat.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A fixed zone makes a timestamp read the same on every device.
 */
private val liveTimeZone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")
private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).apply {
    timeZone = liveTimeZone
}
private val shortDateTimeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).apply {
    timeZone = liveTimeZone
}
private val timeOnlyFormat = SimpleDateFormat("HH:mm", Locale.CHINA).apply {
    timeZone = liveTimeZone
}

/**
 * 将 Unix 秒时间戳格式化为 "yyyy-MM-dd HH:mm - HH:mm" 或 "yyyy-MM-dd HH:mm"
 */
fun formatLiveTimeRange(startSeconds: Long, endSeconds: Long): String {
    if (startSeconds <= 0L) return ""
    // Date takes milliseconds, so the seconds are multiplied by 1000.
    val start = Date(startSeconds * 1000L)
    // The end is printed with timeOnlyFormat, so an end on a later day shows only its hour and
    // minute.
    val end = if (endSeconds > 0L) Date(endSeconds * 1000L) else null
    return if (end != null) {
        "${dateTimeFormat.format(start)} - ${timeOnlyFormat.format(end)}"
    } else {
        dateTimeFormat.format(start)
    }
}

/**
 * 将 Unix 秒时间戳格式化为 "yyyy-MM-dd HH:mm"
 */
fun formatLiveDateTime(seconds: Long): String {
    // Zero or less means there is no time, and the result is an empty string.
    if (seconds <= 0L) return ""
    return dateTimeFormat.format(Date(seconds * 1000L))
}

/**
 * 将 Unix 秒时间戳格式化为 "MM-dd HH:mm - HH:mm" 或 "MM-dd HH:mm"
 */
fun formatLiveShortTimeRange(startSeconds: Long, endSeconds: Long): String {
    // Same rules as formatLiveTimeRange, but the start leaves out the year.
    if (startSeconds <= 0L) return ""
    val start = Date(startSeconds * 1000L)
    val end = if (endSeconds > 0L) Date(endSeconds * 1000L) else null
    return if (end != null) {
        "${shortDateTimeFormat.format(start)} - ${timeOnlyFormat.format(end)}"
    } else {
        shortDateTimeFormat.format(start)
    }
}
