package com.zalrerex.cloudlive.rtclive.language.core

import android.content.Context
import java.util.Locale

/**
 * The room screens' language, kept in the app's preferences (a language tag such as "zh-CN" or
 * "en"); without a choice the device's language is used.
 */
object LanguageSetting {
    private const val PREFS = "rtc_language"
    private const val KEY_LANGUAGE = "language"

    @JvmStatic
    fun getDefaultLanguage(context: Context): Locale =
        context.applicationContext.resources.configuration.locales[0] ?: Locale.getDefault()

    @JvmStatic
    fun getLanguageWithDefault(context: Context, default: Locale): Locale {
        val tag = prefs(context).getString(KEY_LANGUAGE, null) ?: return default
        return Locale.forLanguageTag(tag)
    }

    @JvmStatic
    fun setLanguage(context: Context, locale: Locale) {
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply()
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
