/*
 * Shows one live room's detail screen and starts the live or playback player from its action
 * button. onCreate checks the room id from the intent, then loadDetail fetches the detail and the
 * join status, renders them, and sends an entry action log. The fields detail and joinStatus hold
 * this shared state; renderDetail and onActionClick both read them and pass them to
 * resolveLiveDetailAction to get the button's label, enabled state and mode. Playback mode opens
 * the player even if the reservation call fails, while reservation mode needs that call to
 * succeed; on success either path hands a session to LivePlayerRouter and finishes.
 */
package com.hyphenate.chat.ui.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.hyphenate.chat.R
import com.hyphenate.chat.bean.LiveJoinStatus
import com.hyphenate.chat.bean.LiveRoomDetail
import com.hyphenate.chat.databinding.ActivityLiveRoomDetailBinding
import com.hyphenate.chat.repository.LiveRepository
import com.hyphenate.chat.ui.live.player.LivePlayerRouter
import com.hyphenate.chat.ui.live.player.ZalrerexLivePlayer
import com.hyphenate.chat.utils.formatLiveShortTimeRange
import com.hyphenate.chat.utils.resolveLiveImageUrl
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

/**
 * 直播间详情页。
 *
 * 入参：
 * - extra_live_room_id 直播间 id（必填）
 * - extra_live_source_type 源类型（默认 course）
 * - extra_live_share_suid 分享人 id（可选）
 */
class LiveRoomDetailActivity : ChatUIKitBaseActivity<ActivityLiveRoomDetailBinding>(), EasyPermissions.PermissionCallbacks {

    /**
     * One repository instance serves every network call made by this screen.
     */
    private val repository = LiveRepository()
    /**
     * A missing extra reads as 0, which onCreate treats as invalid and finishes on.
     */
    private val roomId: Long by lazy { intent.getLongExtra("extra_live_room_id", 0L) }
    private val sourceType: String by lazy { intent.getStringExtra("extra_live_source_type") ?: "course" }
    /**
     * Null only when the extra is absent; a negative value is clamped, so -5 becomes 0, and
     * callers later send null as 0 too.
     */
    private val shareSuid: Int? by lazy {
        if (!intent.hasExtra("extra_live_share_suid")) null
        else intent.getIntExtra("extra_live_share_suid", 0).coerceAtLeast(0)
    }
    /**
     * Both stay null until loadDetail succeeds; renderDetail and onActionClick return early while
     * detail is null.
     */
    private var detail: LiveRoomDetail? = null
    private var joinStatus: LiveJoinStatus? = null

    override fun getViewBinding(inflater: LayoutInflater): ActivityLiveRoomDetailBinding {
        return ActivityLiveRoomDetailBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips view setup and loading, so an invalid id never reaches the
        // repository.
        if (roomId <= 0) {
            finish()
            return
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnAction.setOnClickListener { onActionClick() }
        loadDetail()
    }

    /**
     * The progress view is shown before launching, and the finally block hides it after success,
     * failure or cancellation.
     */
    private fun loadDetail() {
        binding.progress.isVisible = true
        lifecycleScope.launch {
            try {
                // Join status is fetched after the detail because its relation id prefers the
                // detail's own id.
                detail = repository.getLiveDetail(roomId, sourceType)
                joinStatus = loadJoinStatusSafely(detail)
                renderDetail()
                reportEnterLanding()
            } catch (e: CancellationException) {
                throw e
            } catch (e: HyphenateException) {
                // HyphenateException is caught before the generic case so its description is
                // shown; a null description falls back to the generic load-failure text.
                this@LiveRoomDetailActivity.showToast(e.description ?: getString(R.string.live_load_fail))
            } catch (e: Exception) {
                this@LiveRoomDetailActivity.showToast(e.message ?: getString(R.string.live_load_fail))
            } finally {
                binding.progress.isVisible = false
            }
        }
    }

    /**
     * Safe to call again after a failed action, since it recomputes the button state from the
     * current detail and joinStatus.
     */
    private fun renderDetail() {
        val d = detail ?: return
        binding.ivCover.load(resolveLiveImageUrl(d.cover)) {
            crossfade(true)
        }
        binding.toolbar.title = d.name
        binding.tvTitle.text = d.name
        binding.tvAnchorName.text = d.anchorName.ifEmpty { "-" }
        binding.ivAnchorAvatar.load(resolveLiveImageUrl(d.anchorAvatar)) {
            crossfade(true)
            transformations(CircleCropTransformation())
        }
        // 直播时间摘要（短时段）
        binding.tvLiveTime.text = formatLiveShortTimeRange(d.startTime, d.endTime)
        // 按钮文案 + 可点击态；不可用时置灰
        val action = resolveLiveDetailAction(mContext, d, joinStatus)
        // Button state is computed from the same resolver as onActionClick, so the click checks
        // match what is displayed.
        binding.btnAction.text = action.label
        binding.btnAction.isEnabled = action.enabled
        binding.btnAction.alpha = if (action.enabled) 1f else 0.55f
    }

    private fun onActionClick() {
        val d = detail ?: return
        // Recomputed on click so it uses the latest joinStatus, not a value cached at render time.
        val action = resolveLiveDetailAction(mContext, d, joinStatus)
        if (!action.enabled) return

        // If the action is enabled but neither mode applies, the click does nothing.
        if (action.openPlayback) {
            openPlayback(d)
            return
        }

        if (action.shouldCallReservation) {
            binding.progress.isVisible = true
            // Disabled for the duration of the request to block repeated submissions; renderDetail
            // re-enables it on failure.
            binding.btnAction.isEnabled = false
            lifecycleScope.launch {
                try {
                    // Uses the detail's id when it is positive, otherwise the intent id: id 0 with
                    // roomId 42 sends 42.
                    val relationId = d.id.takeIf { it > 0L } ?: roomId
                    val reservationResult = repository.nextReservationAction(
                        relationId = relationId,
                        relationType = sourceType,
                        subRelationId = 0L,
                        suid = shareSuid ?: 0,
                    )
                    // Re-reads the field and only fetches the detail again if it is null at this
                    // point.
                    val liveDetail = detail ?: repository.getLiveDetail(roomId, sourceType)
                    val session = LivePlayerRouter.buildSession(
                        detail = liveDetail,
                        sourceType = sourceType,
                        reservation = reservationResult,
                        isPlayback = false,
                    )
                    LivePlayerRouter.open(mContext, session)
                    // Closes the detail screen once the player has been launched.
                    finish()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: HyphenateException) {
                    this@LiveRoomDetailActivity.showToast(e.description ?: getString(R.string.live_reservation_fail))
                    // Restores the button from current state, since a failed reservation leaves it
                    // disabled.
                    renderDetail()
                } catch (e: Exception) {
                    this@LiveRoomDetailActivity.showToast(e.message ?: getString(R.string.live_reservation_fail))
                    renderDetail()
                } finally {
                    binding.progress.isVisible = false
                }
            }
        }
    }

    /**
     * 查询是否已预约，失败时不阻断详情页。
     *
     * 预约状态只用于展示按钮，查询失败时降级为“未预约”。
     */
    private suspend fun loadJoinStatusSafely(detail: LiveRoomDetail?): LiveJoinStatus {
        // Same fallback rule as the action calls, so all requests name the same relation.
        val relationId = detail?.id?.takeIf { it > 0L } ?: roomId
        // Only this query replaces a blank source type with "course"; the other calls send
        // sourceType as received.
        val relationType = sourceType.ifBlank { "course" }
        val subRelationId = 0L
        return try {
            repository.checkIsJoin(
                relationId = relationId,
                relationType = relationType,
                subRelationId = subRelationId,
            )
        } catch (e: HyphenateException) {
            EMLog.e(
                TAG,
                "checkIsJoin ignored relationId=$relationId relationType=$relationType subRelationId=$subRelationId roomId=$roomId code=${e.errorCode} desc=${e.description}",
            )
            // Any failure yields a status with both flags 0, so the screen still renders with the
            // not-reserved button.
            LiveJoinStatus(isReservation = 0, isJoin = 0)
        } catch (e: Exception) {
            EMLog.e(
                TAG,
                "checkIsJoin ignored relationId=$relationId relationType=$relationType subRelationId=$subRelationId roomId=$roomId ${e.javaClass.simpleName}: ${e.message}",
            )
            LiveJoinStatus(isReservation = 0, isJoin = 0)
        }
    }

    /**
     * 回放入口不要求用户手动点预约。
     *
     * 先尽力调预约校验接口，再以回放模式打开播放器；
     * 即使校验失败也继续进播放页。
     */
    private fun openPlayback(d: LiveRoomDetail) {
        binding.progress.isVisible = true
        binding.btnAction.isEnabled = false
        lifecycleScope.launch {
            try {
                // Any failure of the reservation call becomes a null reservation, and the session
                // is still built with it.
                val reservationResult = runCatching {
                    val relationId = d.id.takeIf { it > 0L } ?: roomId
                    repository.nextReservationAction(
                        relationId = relationId,
                        relationType = sourceType,
                        subRelationId = 0L,
                        suid = shareSuid ?: 0,
                    )
                }.getOrNull()
                // Built from the given detail with isPlayback true, unlike the reservation path,
                // which uses false.
                val session = LivePlayerRouter.buildSession(
                    detail = d,
                    sourceType = sourceType,
                    reservation = reservationResult,
                    isPlayback = true,
                )
                LivePlayerRouter.open(mContext, session)
                finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: HyphenateException) {
                this@LiveRoomDetailActivity.showToast(e.description ?: getString(R.string.live_reservation_fail))
            } catch (e: Exception) {
                this@LiveRoomDetailActivity.showToast(e.message ?: getString(R.string.live_reservation_fail))
            } finally {
                binding.progress.isVisible = false
                // Runs on every outcome so the button disabled above is restored from state.
                renderDetail()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions reads the grant results and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only this request code is handled; the result is passed to a newly created
        // ZalrerexLivePlayer, not to any existing player instance.
        if (requestCode == 9101) {
            ZalrerexLivePlayer().onPermissionsGranted(mContext)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Handles the same request code as the grant callback and likewise uses a fresh player
        // instance.
        if (requestCode == 9101) {
            ZalrerexLivePlayer().onPermissionsDenied(mContext)
        }
    }

    /** 进入详情页时上报 enter_h5 行为日志，失败只记录日志。 */
    private fun reportEnterLanding() {
        // Only runs after a detail has loaded; it is started in its own coroutine so logging never
        // delays or fails the screen.
        val d = detail ?: return
        lifecycleScope.launch {
            runCatching {
                // Uses the intent room id as relation id, and a null periodId is sent as 0.
                repository.addActionLog(
                    relationType = sourceType,
                    relationId = roomId,
                    actionType = "enter_h5",
                    subRelationId = d.periodId ?: 0L,
                )
            }.onFailure { t -> EMLog.e(TAG, "addActionLog enter_h5 failed: ${t.message}") }
        }
    }

    companion object {
        private const val TAG = "LiveRoomDetailActivity"

        /**
         * Builds the intent that the lazy fields read back; the source type defaults to "course"
         * on both sides.
         */
        fun start(
            context: Context,
            roomId: Long,
            sourceType: String = "course",
            shareSuid: Int? = null,
        ) {
            context.startActivity(Intent(context, LiveRoomDetailActivity::class.java).apply {
                putExtra("extra_live_room_id", roomId)
                putExtra("extra_live_source_type", sourceType)
                // The share id extra is written only when non-null, so the screen reads null
                // rather than 0 when it was not given.
                shareSuid?.let { putExtra("extra_live_share_suid", it.coerceAtLeast(0)) }
            })
        }
    }
}
