package com.hyphenate.chat.common.net

/**
 * Where the app server is: one setting, the system property "app.server.url" (the start and the
 * tests point it at the stand-in on this machine), else the configured host.
 */
object AppServer {
    private const val DEFAULT_URL = "https://app-api.example"

    val baseUrl: String
        get() = (System.getProperty("app.server.url") ?: DEFAULT_URL).trimEnd('/')
}
