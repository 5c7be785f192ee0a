/*
 * Regex checks for 11-digit numbers starting with 1 and for non-negative integers without leading
 * zeros.
 */
package com.hyphenate.chat.utils

import java.util.regex.Pattern

object PhoneNumberUtils {

    /**
     * 判断是不是手机号码 true：是
     */
    fun isPhoneNumber(phone: String?): Boolean {
        return phone != null && Pattern.matches("^1\\d{10}$", phone)
    }

    /**
     * 判断是否为不带前导零的非负整数
     */
    fun isNumber(number: String?): Boolean {
        // The whole string must match, so "10" passes while "010" and "" fail.
        return number != null && Pattern.matches("^([1-9]\\d*)|(0)$", number)
    }
}
