package com.hyphenate.chat.ui.group

import androidx.appcompat.app.AppCompatActivity

// PLACEHOLDERS (issue 4 branch only) so that ChatActivityRoute compiles before the groups job (issue 5)
// brings in the real classes: delete this file when those are merged.

class ChatCreateGroupActivity : AppCompatActivity()

class ChatGroupDetailActivity : AppCompatActivity()
