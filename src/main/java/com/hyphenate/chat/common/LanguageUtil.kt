/*
 * Sets an app-wide locale by parsing the given language tags and passing them to
 * AppCompatDelegate.
 */
package com.hyphenate.chat.common

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

object LanguageUtil {
	fun changeLanguage(languageCode: String) {
		val locale =LocaleListCompat.forLanguageTags(languageCode)
		AppCompatDelegate.setApplicationLocales(locale)
	}
}
