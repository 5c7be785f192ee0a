/*
 * Shows the login layout and adds a LoginFragment to its container only on a fresh start, because
 * after recreation the fragment manager restores the existing fragment.
 */
package com.hyphenate.chat.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.chat.R

/** Hosts LoginFragment (activity_login). */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment, LoginFragment())
                .commit()
        }
    }
}
