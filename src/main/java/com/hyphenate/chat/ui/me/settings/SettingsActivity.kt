package com.hyphenate.chat.ui.me.settings

import androidx.appcompat.app.AppCompatActivity

/**
 * PLACEHOLDER so that AboutMeFragment compiles: the settings screen (M2) is written elsewhere and
 * replaces this file.
 */
class SettingsActivity : AppCompatActivity()
