package com.hyphenate.chat.ui.chat

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

// PLACEHOLDERS (issue 4 branch only) so that ChatActivityRoute and PerformAddToBlacklist compile before the
// chat and media jobs (issue 6) bring in the real classes: delete this file when those are merged.

class ChatActivity : AppCompatActivity()

class ChatHistoryActivity : AppCompatActivity()

class ChatShowBigImageActivity : AppCompatActivity()

class ChatShowLocalVideoActivity : AppCompatActivity()

class ChatFragment : Fragment() {
    companion object {
        fun markPeerLocalBlacklisted(uid: String) = Unit
    }
}
