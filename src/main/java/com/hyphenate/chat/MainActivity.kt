package com.hyphenate.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hyphenate.chat.databinding.BadgeHomeBinding
import com.hyphenate.chat.ui.contact.ContactsPopupMenu
import com.hyphenate.chat.ui.conversation.ConversationListFragment
import com.hyphenate.chat.ui.me.AboutMeFragment
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.feature.contact.ChatUIKitContactsListFragment
import com.hyphenate.easeui.model.ChatUIKitEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main screen (activity_main): the conversations (home), contacts (friends) and Me tabs, switched
 * by the bottom navigation. The extra [EXTRA_START_TAB] ("home", "friends" or "me") picks the tab it
 * opens on, also when an existing instance is brought back (onNewIntent). The home tab carries the
 * unread message count.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var navView: BottomNavigationView
    private lateinit var homeBadge: BadgeHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navView = findViewById<BottomNavigationView>(R.id.nav_view)
        navView.setOnNavigationItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        val menuView = navView.getChildAt(0) as BottomNavigationMenuView
        val homeItem = menuView.getChildAt(0) as BottomNavigationItemView
        homeBadge = BadgeHomeBinding.inflate(layoutInflater, homeItem, true)
        ChatUIKitFlowBus.withStick<ChatUIKitEvent>(ChatUIKitEvent.EVENT.UPDATE.name)
            .register(this) { if (it.type == ChatUIKitEvent.TYPE.CONVERSATION) refreshUnreadBadge() }
        // A contacts fragment restored after recreation lacks its Builder settings (menu, listener), so it is
        // dropped here and built anew when its tab is shown.
        supportFragmentManager.findFragmentByTag(R.id.em_main_nav_friends.toString())
            ?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        navView.selectedItemId = tabOf(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        navView.selectedItemId = tabOf(intent)
    }

    override fun onResume() {
        super.onResume()
        refreshUnreadBadge()
    }

    private fun tabOf(intent: Intent?): Int = when (intent?.getStringExtra(EXTRA_START_TAB)) {
        TAB_FRIENDS -> R.id.em_main_nav_friends
        TAB_ME -> R.id.em_main_nav_me
        else -> R.id.em_main_nav_home
    }

    /** Shows the tab's fragment (created the first time) and hides the others, which keep their state. */
    private fun showTab(itemId: Int) {
        val tag = itemId.toString()
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        fm.fragments.filter { it.tag != tag && !it.isHidden }.forEach { transaction.hide(it) }
        val shown = fm.findFragmentByTag(tag)
        if (shown == null) {
            transaction.add(R.id.fl_main_fragment, newTabFragment(itemId), tag)
        } else {
            transaction.show(shown)
        }
        transaction.commitNow()
    }

    private fun newTabFragment(itemId: Int): Fragment = when (itemId) {
        R.id.em_main_nav_friends -> ChatUIKitContactsListFragment.Builder()
            .useTitleBar(true)
            .setTitleBarMenu(R.menu.contacts_custom_menu) { ContactsPopupMenu.onMenuItemClick(this, it) }
            .build()
        R.id.em_main_nav_me -> AboutMeFragment()
        else -> ConversationListFragment()
    }

    private fun refreshUnreadBadge() {
        lifecycleScope.launch {
            val unread = withContext(Dispatchers.IO) { EMClient.getInstance().chatManager().unreadMessageCount }
            homeBadge.tvMainHomeMsg.text = if (unread > 99) "99+" else unread.toString()
            homeBadge.root.visibility = if (unread > 0) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val EXTRA_START_TAB = "extra_start_tab"
        const val TAB_HOME = "home"
        const val TAB_FRIENDS = "friends"
        const val TAB_ME = "me"
    }
}
