// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.invitation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMServerStandIn
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.provider.fetchUsersWithoutProfile
import com.hyphenate.easeui.provider.getSyncUser
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The kit's new-requests screen: the friend requests the current user received and has not answered, each
 * with its sender (name, else id; the app's user provider is asked for the profiles it lacks), reason and the
 * buttons [ACCEPT] and [DECLINE]. Accepting makes the sender a contact (and posts the contact-add event); either
 * answer takes the request off the list.
 *
 * The kit keeps the requests that the SDK's contact listener reports; this stand-in reads the pending
 * requests from the IM server stand-in, which is the same list.
 */
open class ChatUIKitNewRequestsActivity : AppCompatActivity() {
    lateinit var titleBar: ChatUIKitTitleBar
    private lateinit var rows: LinearLayout
    private lateinit var empty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = ChatUIKitTitleBar(this).apply { title = "新的请求" }
        titleBar.setNavigationOnClickListener { finish() }
        rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        empty = TextView(this).apply { text = "暂无新的请求" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(empty)
            addView(ScrollView(context).apply { addView(rows) })
        })
    }

    override fun onResume() {
        super.onResume()
        loadRequests()
    }

    /** Loads the pending requests (sender -> reason) and shows them. */
    fun loadRequests() {
        lifecycleScope.launch {
            val requests = withContext(Dispatchers.IO) {
                EMClient.getInstance().currentUser?.let { EMServerStandIn.getInstance().getFriendRequests(it) }.orEmpty()
            }
            rows.removeAllViews()
            requests.forEach { (from, reason) -> rows.addView(requestRow(from, reason)) }
            empty.visibility = if (requests.isEmpty()) TextView.VISIBLE else TextView.GONE
            ChatUIKitClient.getUserProvider()?.fetchUsersWithoutProfile(requests.keys) { loadRequests() }
        }
    }

    private fun requestRow(from: String, reason: String): LinearLayout = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = ChatUIKitClient.getUserProvider()?.getSyncUser(from)?.getRemarkOrName() ?: from
            })
            if (reason.isNotEmpty()) addView(TextView(context).apply { text = reason })
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(Button(context).apply {
            text = ACCEPT
            setOnClickListener { answer(from, accept = true) }
        })
        addView(Button(context).apply {
            text = DECLINE
            setOnClickListener { answer(from, accept = false) }
        })
    }

    private fun answer(from: String, accept: Boolean) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val manager = EMClient.getInstance().contactManager()
                    if (accept) manager.acceptInvitation(from) else manager.declineInvitation(from)
                }
                if (accept) {
                    ChatUIKitFlowBus.with<ChatUIKitEvent>(ChatUIKitEvent.EVENT.ADD + ChatUIKitEvent.TYPE.CONTACT)
                        .post(lifecycleScope, ChatUIKitEvent(ChatUIKitEvent.EVENT.ADD.name, ChatUIKitEvent.TYPE.CONTACT, from))
                }
            } catch (e: HyphenateException) {
                showToast(e.description ?: "")
            }
            loadRequests()
        }
    }

    companion object {
        const val ACCEPT = "同意"
        const val DECLINE = "拒绝"

        /** Opens the new-requests screen, through the app's custom route if it set one. */
        fun actionStart(context: Context) {
            val intent = Intent(context, ChatUIKitNewRequestsActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(ChatUIKitClient.getCustomActivityRoute()?.getActivityRoute(intent) ?: intent)
        }
    }
}
