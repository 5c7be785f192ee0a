package com.hyphenate.chat.ui.live

import androidx.appcompat.app.AppCompatActivity

/**
 * PLACEHOLDER so that AboutMeFragment compiles while the first commit's LiveRoomListActivity.kt is
 * left out of the build (it needs the live part: LiveRoomDetailActivity, the players, the live SDK).
 * Delete this file when LiveRoomListActivity.kt is brought into the build.
 */
class LiveRoomListActivity : AppCompatActivity()
