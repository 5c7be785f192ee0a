package com.hyphenate.chat.ui.chat

import androidx.appcompat.app.AppCompatActivity

// PLACEHOLDERS (issue 4 branch only) so that ChatActivityRoute compiles before the media
// job (issue 6) brings in the real classes: delete this file when those are merged.

class ChatHistoryActivity : AppCompatActivity()

class ChatShowBigImageActivity : AppCompatActivity()

class ChatShowLocalVideoActivity : AppCompatActivity()
