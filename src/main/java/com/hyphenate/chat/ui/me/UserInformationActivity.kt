/*
 * Shows the current user's profile and handles changing the avatar. onResume redraws from the UI
 * kit's current user and then from the IM user info, so a nickname saved in
 * EditUserNicknameActivity appears on return. A new avatar, from a camera preview bitmap or a
 * picked image, becomes bytes, then a cache file, then an upload URL, then an update to the app
 * server record and the IM server, before applySelfProfile stores it locally. applySelfProfile,
 * also used by the nickname screen, merges the change into the current profile and posts an update
 * event.
 */
package com.hyphenate.chat.ui.me

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import coil.load
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityMeInformationBinding
import com.hyphenate.chat.repository.EMClientRepository
import com.hyphenate.chat.repository.ProfileInfoRepository
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.mainScope
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.model.ChatUIKitProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The user's own information: avatar, nickname, user id and phone. The avatar is replaced with a
 * photo (camera) or a picture (album), uploaded to the app server; the nickname is edited in
 * [EditUserNicknameActivity]. Both go to the app server's user record and the IM user info.
 */
class UserInformationActivity : ChatUIKitBaseActivity<ActivityMeInformationBinding>() {
    private val profileRepository = ProfileInfoRepository()

    /**
     * GetContent returns a content uri, or null if the user backs out. The bytes are read inside
     * changeAvatar's IO block, not here on the main thread.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { changeAvatar { contentResolver.openInputStream(it)!!.use { input -> input.readBytes() } } }
    }

    /**
     * TakePicturePreview returns an in-memory bitmap rather than a file. It is compressed to JPEG
     * at quality 90, again inside the IO block.
     */
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
        bitmap?.let {
            changeAvatar {
                java.io.ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }.toByteArray()
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityMeInformationBinding =
        ActivityMeInformationBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleBar.setNavigationOnClickListener { finish() }
        binding.avatarLayout.setOnClickListener { showAvatarChoices() }
        binding.nickNameLayout.setOnClickListener {
            startActivity(Intent(this, EditUserNicknameActivity::class.java)
                .putExtra(EditUserNicknameActivity.EXTRA_NICKNAME, binding.tvNickName.text.toString()))
        }
        // An empty current user shows a hint instead of an id.
        val imId = EMClient.getInstance().currentUser.orEmpty()
        binding.tvUserId.text = imId.ifEmpty { getString(R.string.me_information_id_empty_hint) }
        binding.tvPhone.text = Helper.getInstance().dataModel.phoneNumber
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up changes made on screens opened from here.
        showProfile()
    }

    /** Shows the kept profile at once, then the IM user info once fetched. */
    private fun showProfile() {
        // With no current user nothing is drawn. Fetched values replace the kept ones only when
        // they are non-blank, and a failed fetch or a missing entry for this id leaves the kept
        // values showing.
        val self = ChatUIKitClient.getCurrentUser() ?: return
        show(self.getRemarkOrName(), self.avatar)
        lifecycleScope.launch {
            runCatching {
                profileRepository.getUserInfoAttribute(
                    listOf(self.id),
                    listOf(EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL),
                )[self.id]
            }.getOrNull()?.let { info ->
                show(info.nickname?.takeIf { it.isNotBlank() } ?: self.getRemarkOrName(),
                    info.avatarUrl?.takeIf { it.isNotBlank() } ?: self.avatar)
            }
        }
    }

    private fun show(nickname: String, avatar: String?) {
        binding.tvNickName.text = nickname
        // A blank avatar leaves the image view as it is rather than clearing it.
        if (!avatar.isNullOrBlank()) binding.ivAvatar.load(avatar) { error(R.drawable.uikit_default_avatar) }
    }

    private fun showAvatarChoices() {
        // Item 0 is the camera and item 1 the album, matching the array order. A null input starts
        // the preview capture with no extra.
        AlertDialog.Builder(this)
            .setTitle(R.string.main_about_me_information_edit_picture)
            .setItems(arrayOf(getString(R.string.main_about_me_information_camera),
                getString(R.string.main_about_me_information_picture))) { _, which ->
                if (which == 0) takePhoto.launch(null) else pickPicture.launch("image/*")
            }
            .show()
    }

    /** Writes the image to a file, uploads it, and makes its URL the avatar on both servers. */
    private fun changeAvatar(readImage: () -> ByteArray) {
        lifecycleScope.launch {
            try {
                val file = withContext(Dispatchers.IO) {
                    // The timestamp in the name gives each change its own file in the cache
                    // directory.
                    File(cacheDir, "avatar_${System.currentTimeMillis()}.jpg").apply { writeBytes(readImage()) }
                }
                val url = profileRepository.uploadAvatar(file.path, "UserInformation")
                // Each step runs only if the previous one succeeded. A failed upload skips both
                // server updates, and getOrThrow stops a rejected app-server update before the IM
                // server is changed.
                EMClientRepository().updateAppUserFields(avatar = url).getOrThrow()
                profileRepository.uploadAvatarToChatServer(url)
                applySelfProfile(avatar = url)
                // Redraws from the updated current user and fetches again.
                showProfile()
            } catch (e: Exception) {
                showToast(getString(cn.xingto.shenmangtalk.R.string.me_information_update_failed, e.message.orEmpty()))
            }
        }
    }
}

/**
 * Keeps the changed name or avatar in the current user's local profile and the UI kit's, and tells
 * the Me tab (event "event_update_self").
 */
internal fun applySelfProfile(name: String? = null, avatar: String? = null) {
    val self = ChatUIKitClient.getCurrentUser() ?: return
    // A null argument keeps the existing value, so the nickname screen passes only a name and the
    // avatar path only an avatar; the remark is always carried over.
    val profile = ChatUIKitProfile(self.id, name ?: self.name, avatar ?: self.avatar, self.remark)
    Helper.getInstance().dataModel.insertUser(profile)
    ChatUIKitClient.updateCurrentUser(profile)
    // Without a kit context the profile is still saved, but no event is posted.
    val context = ChatUIKitClient.context ?: return
    // Posted on the kit's sticky channel under the UPDATE plus CONTACT key, in the context's main
    // scope, carrying the user's own id.
    ChatUIKitFlowBus.withStick<ChatUIKitEvent>(ChatUIKitEvent.EVENT.UPDATE.plus(ChatUIKitEvent.TYPE.CONTACT))
        .post(context.mainScope(), ChatUIKitEvent("event_update_self", ChatUIKitEvent.TYPE.CONTACT, self.id))
}
