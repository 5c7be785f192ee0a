/*
 * Carries a live room's share details between screens as Intent extras. A payload is built from a
 * list item or a room detail, and both stamp the current bound user's suid. putExtras writes it
 * into an Intent, and fromIntent rebuilds it on the receiving side under the same key strings, so
 * renaming a key in one place means renaming it in the other. Defaults on the reading side decide
 * what a missing extra becomes.
 */
package com.hyphenate.chat.ui.live

import android.content.Intent
import com.hyphenate.chat.Helper
import com.hyphenate.chat.bean.LiveRoomDetail
import com.hyphenate.chat.bean.LiveRoomItem

data class LiveSharePayload(
    val id: Long,
    val name: String,
    val cover: String,
    val startTime: Long,
    val endTime: Long,
    val status: Int,
    val source: Int,
    val courseType: Int,
    val periodId: Long?,
    val anchorName: String = "",
    val suid: Int = 0
) {
    /**
     * Every field is written, including empty strings and zero values, so fromIntent on the same
     * Intent sees each key present.
     */
    fun putExtras(intent: Intent) {
        intent.putExtra("extra_live_share_id", id)
        intent.putExtra("extra_live_share_name", name)
        intent.putExtra("extra_live_share_cover", cover)
        intent.putExtra("extra_live_share_start", startTime)
        intent.putExtra("extra_live_share_end", endTime)
        intent.putExtra("extra_live_share_status", status)
        intent.putExtra("extra_live_share_source", source)
        intent.putExtra("extra_live_share_course_type", courseType)
        // A null periodId is stored as 0L. fromIntent turns any value of 0 or less back into null,
        // so a period id of 0 or below does not survive the round trip.
        intent.putExtra("extra_live_share_period_id", periodId ?: 0L)
        intent.putExtra("extra_live_share_anchor", anchorName)
        intent.putExtra("extra_live_share_suid", suid)
    }

    companion object {
        fun fromIntent(intent: Intent): LiveSharePayload? {
            // The id key alone marks an Intent as carrying a payload. Without it the method
            // returns null, which LiveShareSingleContactActivity treats as a reason to close.
            if (!intent.hasExtra("extra_live_share_id")) return null
            val periodIdRaw = intent.getLongExtra("extra_live_share_period_id", 0L)
            return LiveSharePayload(
                id = intent.getLongExtra("extra_live_share_id", 0L),
                name = intent.getStringExtra("extra_live_share_name").orEmpty(),
                cover = intent.getStringExtra("extra_live_share_cover").orEmpty(),
                startTime = intent.getLongExtra("extra_live_share_start", 0L),
                endTime = intent.getLongExtra("extra_live_share_end", 0L),
                status = intent.getIntExtra("extra_live_share_status", 0),
                source = intent.getIntExtra("extra_live_share_source", 1),
                courseType = intent.getIntExtra("extra_live_share_course_type", 1),
                periodId = periodIdRaw.takeIf { it > 0 },
                anchorName = intent.getStringExtra("extra_live_share_anchor").orEmpty(),
                suid = intent.getIntExtra("extra_live_share_suid", 0).coerceAtLeast(0)
            )
        }

        /**
         * The item carries no anchor, so anchorName stays at its empty default here, unlike
         * fromDetail.
         */
        fun fromItem(item: LiveRoomItem): LiveSharePayload = LiveSharePayload(
            id = item.id,
            name = item.name,
            cover = item.cover,
            startTime = item.startTime,
            endTime = item.endTime,
            status = item.status,
            source = item.source,
            courseType = item.courseType,
            periodId = item.periodId,
            suid = currentBindUserSuid()
        )

        fun fromDetail(detail: LiveRoomDetail): LiveSharePayload = LiveSharePayload(
            id = detail.id,
            name = detail.name,
            cover = detail.cover,
            startTime = detail.startTime,
            endTime = detail.endTime,
            status = detail.status,
            source = detail.source,
            courseType = detail.courseType,
            periodId = detail.periodId,
            anchorName = detail.anchorName,
            suid = currentBindUserSuid()
        )

        /** Bound user id when it fits a positive Int, otherwise 0. */
        private fun currentBindUserSuid(): Int =
            Helper.getInstance().dataModel.parseAppUserBindUserId()
                .takeIf { it in 1L..Int.MAX_VALUE.toLong() }
                ?.toInt() ?: 0
    }
}
