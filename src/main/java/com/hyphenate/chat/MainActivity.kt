package com.hyphenate.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The main screen (activity_main) with its bottom navigation. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
