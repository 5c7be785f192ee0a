// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import com.hyphenate.exceptions.HyphenateException

/**
 * The kit's add-contact screen: a title bar, a field for the user's id ([etInput]) and a button ([btnAdd])
 * that hands the trimmed text to [onAddContact] (nothing for an empty field). The kit's own [onAddContact]
 * sends the user a friend request; an app's subclass may do otherwise.
 */
open class ChatUIKitContactCheckActivity : AppCompatActivity() {
    lateinit var titleBar: ChatUIKitTitleBar
    lateinit var etInput: EditText
    lateinit var btnAdd: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = ChatUIKitTitleBar(this).apply { title = "添加联系人" }
        titleBar.setNavigationOnClickListener { finish() }
        etInput = EditText(this).apply {
            hint = "请输入用户ID"
            setSingleLine()
        }
        btnAdd = Button(this).apply { text = "添加" }
        btnAdd.setOnClickListener {
            val text = etInput.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) onAddContact(text)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(etInput, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(btnAdd, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }

    /** Sends [userId] a friend request (the kit's way of adding a contact). */
    open fun onAddContact(userId: String) {
        try {
            EMClient.getInstance().contactManager().addContact(userId, "")
            showToast("已发送好友请求")
            finish()
        } catch (e: HyphenateException) {
            showToast(e.description ?: "")
        }
    }

    companion object {
        /** Opens the add-contact screen, through the app's custom route if it set one. */
        fun actionStart(context: Context) {
            val intent = Intent(context, ChatUIKitContactCheckActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(ChatUIKitClient.getCustomActivityRoute()?.getActivityRoute(intent) ?: intent)
        }
    }
}
