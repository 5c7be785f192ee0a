package com.hyphenate.chat.ui.me

import androidx.appcompat.app.AppCompatActivity

/**
 * PLACEHOLDER so that AboutMeFragment compiles: the tag admin screen (C4, ActivityTagSettingsBinding)
 * is a later job and replaces this file.
 */
class TagSettingsActivity : AppCompatActivity()
