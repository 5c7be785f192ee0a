/*
 * Wraps a context so that resource lookups use the locale from LanguageSetting, or its default
 * language, instead of the base context's locale.
 */
package com.zalrerex.cloudlive.rtclive.language.core

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList

class LocalizationContext(base: Context) : ContextWrapper(base) {

    override fun getResources(): Resources {
        val localizedLanguage = LanguageSetting.getLanguageWithDefault(this,
            LanguageSetting.getDefaultLanguage(this))
        // API 26 and above set a LocaleList, while older versions use setLocale with the single
        // locale. Each call builds a new configuration context from an otherwise empty
        // Configuration.
        return if (Build.VERSION.SDK_INT >= 26/*VERSION_CODES.O*/) {
            val config = Configuration()
            config.setLocales(LocaleList(localizedLanguage))
            createConfigurationContext(config).resources
        } else {
            val config = Configuration()
            config.setLocale(localizedLanguage)
            createConfigurationContext(config).resources
        }
    }
}
