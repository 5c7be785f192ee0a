/*
 * Shows one image full screen, and a long press saves that image to the device gallery. onCreate
 * chooses the source in this order: an existing URI extra, then an expression id, then a message
 * id, and otherwise the default image. Each loader also records a SaveHint naming where the shown
 * image came from. Saving reads that hint, asks for write permission on API 28 and below, then
 * writes the image through MediaStore on an IO coroutine and reports the result on the main
 * thread. If an attachment download was started, destroying the screen posts an update event for
 * that message.
 */
package com.hyphenate.chat.ui.chat

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.R
import com.hyphenate.chat.common.MediaPermissionUiHelper
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.utils.ChatUIKitFileUtils
import com.hyphenate.easeui.databinding.UikitActivityShowBigImageBinding
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.util.EMLog
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses the typed overload on API 33 and above and the deprecated untyped one below. A value of
 * another type yields null.
 */
private inline fun <reified T : Parcelable> Intent.parcelableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key) as? T
    }

/**
 * 大图
 * messageId 存在时从消息解析；[EXTRA_URI]、表情参数存在时直接展示（优先于 messageId）。
 */
class ChatShowBigImageActivity :
    ChatUIKitBaseActivity<UikitActivityShowBigImageBinding>() {

    companion object {
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_URI = "uri"
        const val EXTRA_DEFAULT_IMAGE = "default_image"
        const val EXTRA_FILENAME = "filename"
        const val EXTRA_EM_EXPRESSION_ID = "em_expression_id"
        const val EXTRA_MSG = "msg"
        private const val TAG = "ShowBigImage"
        private const val FLOW_UPDATE = "UPDATE"
    }

    private var msgId: String? = null
    /**
     * Set once a download starts. onDestroy then posts an update event for msgId.
     */
    private var isNeedDownload: Boolean = false
    /**
     * Shown whenever no source is available. It comes from EXTRA_DEFAULT_IMAGE, falling back to
     * the default image resource.
     */
    private var defaultRes: Int = 0
    /**
     * Optional base name for saved files; see openDisplayName.
     */
    private var filename: String? = null

    /** 长按保存：记录当前展示内容的来源。 */
    private sealed class SaveHint {
        /**
         * None disables saving: the long-press sheet shows a nothing-to-save toast instead of
         * opening.
         */
        data object None : SaveHint()
        data class UriSource(val uri: Uri) : SaveHint()
        data class UrlSource(val url: String) : SaveHint()
        data class RawRes(val resId: Int) : SaveHint()
    }

    /**
     * Must be updated every time the displayed image changes, because saving reads this value and
     * not the view.
     */
    private var saveHint: SaveHint = SaveHint.None
    /**
     * Kept so an open sheet can be dismissed before a new one opens, and again on destroy.
     */
    private var saveBottomSheet: BottomSheetDialog? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts. A denial reports a save failure.
     */
    private val writeStorageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                performSaveToGallery()
            } else {
                showToast(R.string.chat_image_save_failed)
            }
        }

    override fun getViewBinding(inflater: LayoutInflater): UikitActivityShowBigImageBinding =
        UikitActivityShowBigImageBinding.inflate(inflater)

    override fun setActivityTheme() {
        setFitSystemForTheme(true, ContextCompat.getColor(mContext, R.color.black), false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        defaultRes = intent.getIntExtra(
            EXTRA_DEFAULT_IMAGE,
            cn.xingto.shenmangtalk.R.drawable.uikit_default_image
        )

        // Uses the same typed and untyped split as parcelableExtraCompat, keyed on TIRAMISU (API
        // 33).
        val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_URI, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<android.os.Parcelable>(EXTRA_URI) as? Uri
        }

        filename = intent.extras?.getString(EXTRA_FILENAME)
        msgId = intent.extras?.getString(EXTRA_MESSAGE_ID)
        val emExpressionId = intent.extras?.getString(EXTRA_EM_EXPRESSION_ID)

        EMLog.d(TAG, "show big msgId: $msgId")

        // The branch order sets precedence. A URI whose file no longer exists falls through to the
        // expression id, then to the message id.
        when {
            uri != null && ChatUIKitFileUtils.isFileExistByUri(this, uri) -> {
                saveHint = SaveHint.UriSource(uri)
                binding.image.loadWithCoil(uri)
            }
            !emExpressionId.isNullOrEmpty() -> showBigExpression(emExpressionId)
            !msgId.isNullOrEmpty() -> loadFromMessageId()
            else -> {
                binding.image.setImageResource(defaultRes)
                saveHint = SaveHint.None
            }
        }

        binding.image.run {
            setOnViewTapListener { _, _, _ -> finish() }
            setOnPhotoTapListener { _, _, _ -> finish() }
            // Returning true marks the long press as handled after the save sheet opens.
            setOnLongClickListener {
                showSaveToAlbumSheet()
                true
            }
        }
    }

    private fun showSaveToAlbumSheet() {
        if (saveHint is SaveHint.None) {
            showToast(R.string.chat_image_nothing_to_save)
            return
        }
        // Any earlier sheet is dismissed first, so at most one is open. Both the button and the
        // dismiss listener clear the field.
        saveBottomSheet?.dismiss()
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.chat_big_image_save_sheet)
        sheet.findViewById<MaterialButton>(R.id.btn_save_to_gallery)?.setOnClickListener {
            sheet.dismiss()
            saveBottomSheet = null
            trySaveAfterPermission()
        }
        saveBottomSheet = sheet
        sheet.setOnDismissListener { saveBottomSheet = null }
        sheet.show()
    }

    private fun loadFromMessageId() {
        // The message stored by the chat client is preferred. The parcelled EXTRA_MSG is read only
        // when that lookup returns null.
        var message = EMClient.getInstance().chatManager().getMessage(msgId)
        if (message == null) {
            message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_MSG, EMMessage::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<android.os.Parcelable>(EXTRA_MSG) as? EMMessage
            }
        }
        // With neither source available, the screen closes immediately.
        if (message == null) {
            EMLog.e(TAG, "message is null, messageId: $msgId")
            finish()
            return
        }
        // A non-image body shows the default image and disables saving.
        val body = message.body as? EMImageMessageBody ?: run {
            binding.image.setImageResource(defaultRes)
            saveHint = SaveHint.None
            return
        }
        val localUri = body.localUri
        // A local file that exists is shown directly. Otherwise the remote URL is shown while the
        // attachment downloads.
        if (ChatUIKitFileUtils.isFileExistByUri(this, localUri)) {
            saveHint = SaveHint.UriSource(localUri!!)
            binding.image.loadWithCoil(localUri)
        } else {
            downloadImage(message)
        }
    }

    private fun showBigExpression(expressionId: String) {
        val info = ChatUIKitClient.emojiconInfoProvider?.getEmojiconInfo(expressionId)
        if (info == null) {
            binding.image.setImageResource(defaultRes)
            saveHint = SaveHint.None
            return
        }
        // A bigIcon of -1 is treated as having no bundled resource. The path is tried next, and
        // with no path the default image is used.
        if (info.bigIcon != -1) {
            saveHint = SaveHint.RawRes(info.bigIcon)
            binding.image.loadWithCoil(
                info.bigIcon,
                placeholderRes = cn.xingto.shenmangtalk.R.drawable.uikit_default_expression
            )
        } else {
            val path = info.bigIconPath
            if (!path.isNullOrEmpty()) {
                saveHint = SaveHint.UrlSource(path)
                binding.image.loadWithCoil(
                    path,
                    placeholderRes = cn.xingto.shenmangtalk.R.drawable.uikit_default_expression
                )
            } else {
                binding.image.setImageResource(defaultRes)
                saveHint = SaveHint.None
            }
        }
    }

    /** 用 Coil 加载图片，可选占位图。 */
    private fun ImageView.loadWithCoil(data: Any?, placeholderRes: Int? = null) {
        // data may be a Uri, a URL string or a drawable resource id. Coil's shared loader accepts
        // each of these.
        val builder = ImageRequest.Builder(context).data(data).target(this)
        if (placeholderRes != null) {
            builder.placeholder(placeholderRes)
        }
        val request = builder.build()
        Coil.imageLoader(context).enqueue(request)
    }

    private fun downloadImage(message: EMMessage) {
        isNeedDownload = true
        val body = message.body as? EMImageMessageBody

        // The remote image is displayed right away instead of waiting for the download.
        fallbackRemoteCoil(body)

        // runCatching swallows any download exception, and nothing here changes the displayed
        // image afterwards.
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                EMClient.getInstance().chatManager().downloadAttachment(message)
            }
        }
    }

    /** 远程 URL 回退：Coil 加载并登记远程 URL 供保存，无 URL 时显示默认图。 */
    private fun fallbackRemoteCoil(body: EMImageMessageBody?) {
        // A null or blank remote URL counts as absent.
        val remote = body?.remoteUrl?.takeIf { it.isNotBlank() }
        if (remote != null) {
            saveHint = SaveHint.UrlSource(remote)
            binding.image.loadWithCoil(remote)
        } else {
            binding.image.setImageResource(defaultRes)
            saveHint = SaveHint.None
        }
    }

    private fun trySaveAfterPermission() {
        if (saveHint is SaveHint.None) {
            showToast(R.string.chat_image_save_failed)
            return
        }
        // The legacy storage permission is checked only up to API 28 (P). From API 29 on,
        // inserting through MediaStore needs no permission, so the save runs at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // A rationale appears before the system prompt. When permission is granted, the
            // launcher callback resumes with performSaveToGallery.
            MediaPermissionUiHelper.showStorageRationaleThen(this) {
                writeStorageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            return
        }
        performSaveToGallery()
    }

    private fun performSaveToGallery() {
        showToast(R.string.chat_image_saving)
        lifecycleScope.launch(Dispatchers.IO) {
            // runCatching with getOrDefault(false) turns any thrown network or IO error into the
            // failure toast instead of a crash.
            val ok = runCatching {
                when (val hint = saveHint) {
                    is SaveHint.None -> false
                    is SaveHint.UriSource -> saveFromUri(hint.uri)
                    is SaveHint.UrlSource -> saveFromUrl(hint.url)
                    is SaveHint.RawRes -> saveFromRawRes(hint.resId)
                }
            }.getOrDefault(false)
            // Toasts must be shown on the main thread, so the result is posted back there.
            withContext(Dispatchers.Main) {
                if (ok) {
                    showToast(R.string.chat_image_save_success)
                } else {
                    showToast(R.string.chat_image_save_failed)
                }
            }
        }
    }

    private fun saveFromUri(uri: Uri): Boolean {
        // A null stream from the resolver counts as failure. use closes the input after the copy.
        val stream = contentResolver.openInputStream(uri) ?: return false
        stream.use {
            return insertPngToGallery(openDisplayName(), it)
        }
    }

    private fun saveFromUrl(urlString: String): Boolean {
        // The URL is opened on the calling IO thread. Any error propagates to the runCatching in
        // performSaveToGallery.
        val input = URL(urlString).openStream()
        input.use {
            return insertPngToGallery(openDisplayName(), it)
        }
    }

    private fun saveFromRawRes(resId: Int): Boolean {
        // A resource that cannot be decoded returns false without touching MediaStore.
        val bitmap = BitmapFactory.decodeResource(resources, resId) ?: return false
        return insertBitmapToGallery(openDisplayName(), bitmap)
    }

    private fun openDisplayName(): String {
        // For example, filename "cat" becomes "cat.jpg" and "Scan.PNG" is kept unchanged. A null
        // or blank filename gives "IMG_" plus a yyyyMMdd_HHmmss timestamp plus ".jpg".
        val base = filename?.takeIf { it.isNotBlank() } ?: ("IMG_" + timeStamp())
        return when {
            base.endsWith(".png", ignoreCase = true) ||
                base.endsWith(".jpg", ignoreCase = true) ||
                base.endsWith(".jpeg", ignoreCase = true) ||
                base.endsWith(".webp", ignoreCase = true) -> base
            else -> "$base.jpg"
        }
    }

    private fun timeStamp(): String =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

    private fun insertPngToGallery(displayName: String, input: java.io.InputStream): Boolean {
        // The MIME type comes from the display name, while the stream bytes are copied unchanged.
        val mime = guessMime(displayName)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, mime)
            // RELATIVE_PATH exists only from API 29. On those versions the file goes under
            // Pictures/ followed by the app_name string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name)
                )
            }
        }
        val resolver = contentResolver
        // A null insert result means no row was created, so nothing is written.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // On an exception the new row is deleted and the error rethrown. A null output stream also
        // deletes the row and returns false.
        try {
            resolver.openOutputStream(uri)?.use { out ->
                input.copyTo(out)
                return true
            }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            throw e
        }
        resolver.delete(uri, null, null)
        return false
    }

    private fun insertBitmapToGallery(displayName: String, bitmap: Bitmap): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            // Bitmaps are always compressed as JPEG at quality 92, whatever extension
            // openDisplayName chose.
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name)
                )
            }
        }
        val resolver = contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // Cleanup matches insertPngToGallery: the row is deleted on an error, or when no output
        // stream opens.
        try {
            resolver.openOutputStream(uri)?.use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out)
                return true
            }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            throw e
        }
        resolver.delete(uri, null, null)
        return false
    }

    /**
     * For example, "a.webp" gives image/webp and "a.jpeg" gives image/jpeg. Any unknown extension
     * also maps to image/jpeg.
     */
    private fun guessMime(name: String): String = when {
        name.endsWith(".png", ignoreCase = true) -> "image/png"
        name.endsWith(".webp", ignoreCase = true) -> "image/webp"
        else -> "image/jpeg"
    }

    @Deprecated("Use OnBackPressedDispatcher", ReplaceWith("finish()"))
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // The sheet is dismissed here so the dialog does not outlive the activity's window.
        saveBottomSheet?.dismiss()
        saveBottomSheet = null
        super.onDestroy()
        if (isNeedDownload && !msgId.isNullOrEmpty()) {
            val id = msgId!!
            // lifecycleScope is cancelled once the activity is destroyed, so a separate
            // main-thread scope posts the MESSAGE update for this id. Main.immediate runs the post
            // at once when already on the main thread.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                ChatUIKitFlowBus.with<ChatUIKitEvent>(FLOW_UPDATE).post(
                    this,
                    ChatUIKitEvent(FLOW_UPDATE, ChatUIKitEvent.TYPE.MESSAGE, id, false)
                )
            }
        }
    }
}
