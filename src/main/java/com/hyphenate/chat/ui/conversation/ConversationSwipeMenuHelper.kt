/*
 * Adds a swipe-to-reveal action menu to a RecyclerView of conversations. Dragging a row toward the
 * start slides it aside to show two fixed-width buttons drawn behind it: pin or unpin, then
 * delete. An ItemTouchHelper callback never lets the swipe commit. Instead it clamps the row's
 * translation, paints the menu, and on release snaps the row open or shut, recording the single
 * open row in shared state. A separate item touch listener turns a tap inside a revealed strip
 * into a chat SDK action and closes rows that lose focus. Call attach after construction and
 * detach when finished.
 */
package com.hyphenate.chat.ui.conversation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.R
import com.hyphenate.easeui.model.ChatUIKitConversation
import com.hyphenate.util.EMLog
import kotlin.math.abs

/**
 * getItem maps a binding adapter position to its conversation and may return null. onDataChanged
 * is posted to the UI thread after a pin change or deletion succeeds.
 */
class ConversationSwipeMenuHelper(
    private val recyclerView: RecyclerView,
    private val getItem: (Int) -> ChatUIKitConversation?,
    private val onDataChanged: () -> Unit,
) {
    companion object {
        private const val TAG = "ConvSwipeMenu"
    }

    private val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Pixel widths are computed once in init from the display density; the menu width is the sum
     * of the two buttons.
     */
    private var pinWidthPx = 0
    private var deleteWidthPx = 0
    private var menuWidthPx = 0

    /**
     * At most one row is open at a time. NO_POSITION with a translation of 0 means no row is open;
     * an open row rests at minus menuWidthPx.
     */
    private var openAdapterPosition = RecyclerView.NO_POSITION
    private var openTranslationX = 0f

    private var pinLabel = ""
    private var unpinLabel = ""
    private var deleteLabel = ""

    private val callback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ): Int {
            // Only start-direction swipes and no drags are allowed, so the menu always appears on
            // the end side.
            return makeMovementFlags(0, ItemTouchHelper.START)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        /** Above 1, so a swipe never commits; the row only reveals the menu. */
        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 1.5f

        // With both velocity limits at the float maximum, a fling can never commit a swipe either,
        // so onSwiped is never reached by a real swipe.
        override fun getSwipeVelocityThreshold(defaultValue: Float): Float = Float.MAX_VALUE

        override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                return
            }
            val itemView = viewHolder.itemView
            val position = viewHolder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                return
            }

            // Starting to swipe a different row first slides the previously open row back shut.
            if (openAdapterPosition != RecyclerView.NO_POSITION && openAdapterPosition != position) {
                closeOpenRow()
            }

            // ItemTouchHelper reports dX from the row's resting place, so an already open row adds
            // its open offset to continue from where it sits. For example, with a 288 px menu and
            // an open row, dragging back by 100 gives -188. The clamp then keeps the value between
            // -288 and 0.
            var translation = dX
            if (openAdapterPosition == position && openTranslationX < 0f) {
                translation = dX + openTranslationX
            }
            translation = translation.coerceIn(-menuWidthPx.toFloat(), 0f)

            itemView.translationX = translation
            drawMenuBackground(c, itemView, translation, position)

            // On release, ItemTouchHelper keeps calling this with isCurrentlyActive false. The row
            // opens fully if more than 35 percent of the menu is shown; for a 288 px menu that is
            // any translation beyond 100.8 px. Otherwise it closes.
            if (!isCurrentlyActive) {
                if (abs(translation) > menuWidthPx * 0.35f) {
                    openAdapterPosition = position
                    openTranslationX = -menuWidthPx.toFloat()
                    itemView.animate()
                        .translationX(openTranslationX)
                        .setDuration(180L)
                        .start()
                } else {
                    openAdapterPosition = RecyclerView.NO_POSITION
                    openTranslationX = 0f
                    itemView.animate()
                        .translationX(0f)
                        .setDuration(180L)
                        .start()
                }
            }
        }

        // Left empty so the base class does not reset translationX, which would hide an open menu.
        override fun clearView(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ) {
            // translation persists until animated above or until explicit close
        }
    }

    private val itemTouchHelper = ItemTouchHelper(callback)

    /**
     * Set once a tap on a menu strip has been handled, so the rest of that gesture is swallowed;
     * it is cleared on ACTION_UP or ACTION_CANCEL.
     */
    private var consumingMenuGesture = false

    private val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent,
        ): Boolean {
            if (consumingMenuGesture) {
                return true
            }
            if (e.actionMasked != MotionEvent.ACTION_DOWN) {
                return false
            }

            // A down event on a revealed strip runs an action at once rather than waiting for the
            // finger to lift.
            val hit = findMenuStripHit(rv, e.x, e.y)
            if (hit != null) {
                val (hitView, position) = hit
                val item = getItem(position)
                if (item != null) {
                    // This is the strip's left edge, so the offset is measured from the start of
                    // the menu. Offsets below pinWidthPx fall on the pin button, and the rest fall
                    // on delete.
                    val right = hitView.right + hitView.translationX
                    val offsetFromRight = (e.x - right).toInt().coerceAtLeast(0)
                    if (offsetFromRight < pinWidthPx) {
                        togglePin(item)
                    } else {
                        deleteConversation(item)
                    }
                } else {
                    EMLog.e(TAG, "getItem($position) null, cannot run menu action")
                }
                closeOpenRow()
                consumingMenuGesture = true
                return true
            }

            // A touch on any other row closes the open one but returns false, so normal clicks and
            // scrolling still happen.
            val underFinger = rv.findChildViewUnder(e.x, e.y) ?: return false
            val position = rv.getChildViewHolder(underFinger).bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return false
            }
            if (openAdapterPosition != RecyclerView.NO_POSITION && openAdapterPosition != position) {
                closeOpenRow()
            }
            return false
        }

        override fun onTouchEvent(
            rv: RecyclerView,
            e: MotionEvent,
        ) {
            if (consumingMenuGesture &&
                (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL)
            ) {
                consumingMenuGesture = false
            }
        }
    }

    /**
     * Scans the visible children for one that has been slid left by more than half a pixel and
     * whose revealed strip, from right plus translationX to right, contains the point. It returns
     * that child with its adapter position, or null.
     */
    private fun findMenuStripHit(
        rv: RecyclerView,
        x: Float,
        y: Float,
    ): Pair<View, Int>? {
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val translationX = child.translationX
            if (translationX >= -0.5f) continue
            if (y < child.top || y > child.bottom) continue
            val stripLeft = child.right + translationX
            val stripRight = child.right.toFloat()
            if (x < stripLeft || x > stripRight) continue
            val position = rv.getChildViewHolder(child).bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                return child to position
            }
        }
        return null
    }

    init {
        val ctx = recyclerView.context
        // The 72 dp button width is converted to pixels; at density 2.0 each button is 144 px and
        // the menu 288 px.
        pinWidthPx = (72f * ctx.resources.displayMetrics.density).toInt()
        deleteWidthPx = (72f * ctx.resources.displayMetrics.density).toInt()
        menuWidthPx = pinWidthPx + deleteWidthPx

        pinPaint.color = 0xFF5C6BC0.toInt()
        deletePaint.color = 0xFFE53935.toInt()
        textPaint.color = 0xFFFFFFFF.toInt()
        // The text size is scaled by scaledDensity, so it follows the user's font scale as well as
        // the screen density.
        textPaint.textSize = 14f * ctx.resources.displayMetrics.scaledDensity
        textPaint.textAlign = Paint.Align.CENTER

        pinLabel = ctx.getString(R.string.conversation_swipe_pin)
        unpinLabel = ctx.getString(R.string.conversation_swipe_unpin)
        deleteLabel = ctx.getString(R.string.conversation_swipe_delete)
    }

    /**
     * The touch listener is registered before ItemTouchHelper adds its own. RecyclerView offers
     * each intercept to listeners in the order they were added, so strip taps are caught first.
     */
    fun attach() {
        recyclerView.addOnItemTouchListener(touchListener)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    fun detach() {
        recyclerView.removeOnItemTouchListener(touchListener)
        itemTouchHelper.attachToRecyclerView(null)
    }

    /**
     * If the open row is not laid out, no view is animated, but the state is still reset so no row
     * counts as open.
     */
    fun closeOpenRow() {
        if (openAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        recyclerView.findViewHolderForAdapterPosition(openAdapterPosition)?.itemView
            ?.animate()
            ?.translationX(0f)
            ?.setDuration(180L)
            ?.start()
        openAdapterPosition = RecyclerView.NO_POSITION
        openTranslationX = 0f
    }

    private fun drawMenuBackground(
        canvas: Canvas,
        itemView: View,
        translationX: Float,
        position: Int,
    ) {
        if (translationX >= 0f) return

        val rowRight = itemView.right.toFloat()
        val menuRight = rowRight + translationX
        val top = itemView.top.toFloat()
        val bottom = itemView.bottom.toFloat()

        // The pin rectangle starts at the row's moved right edge, and delete fills the rest up to
        // the original right edge. The clip limits both to the uncovered strip, so a partly
        // revealed menu shows only its visible slice.
        val pinRect = RectF(menuRight, top, menuRight + pinWidthPx, bottom)
        val deleteRect = RectF(menuRight + pinWidthPx, top, rowRight, bottom)

        canvas.save()
        canvas.clipRect(menuRight, top, rowRight, bottom)
        canvas.drawRect(pinRect, pinPaint)
        canvas.drawRect(deleteRect, deletePaint)

        val item = getItem(position)
        val pinText = if (isPinned(item)) unpinLabel else pinLabel
        // Moving the baseline down by half of ascent plus descent centres the glyphs vertically in
        // the row, since ascent is negative.
        val textY = top + (bottom - top) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(
            pinText,
            pinRect.centerX(),
            textY,
            textPaint,
        )
        canvas.drawText(deleteLabel, deleteRect.centerX(), textY, textPaint)
        canvas.restore()
    }

    /**
     * Reads the pinned flag from the SDK's conversation on every draw. A null item or an unknown
     * conversation reads as unpinned and shows the pin label.
     */
    private fun isPinned(conv: ChatUIKitConversation?): Boolean {
        if (conv == null) return false
        val emConversation = EMClient.getInstance().chatManager()
            .getConversation(conv.conversationId, emConversationType(conv))
        return emConversation != null && emConversation.isPinned
    }

    private fun emConversationType(conv: ChatUIKitConversation): EMConversation.EMConversationType {
        return when (conv.conversationType) {
            EMConversation.EMConversationType.Chat -> EMConversation.EMConversationType.Chat
            EMConversation.EMConversationType.GroupChat -> EMConversation.EMConversationType.GroupChat
            EMConversation.EMConversationType.ChatRoom -> EMConversation.EMConversationType.ChatRoom
        }
    }

    private fun togglePin(conv: ChatUIKitConversation) {
        val emConversation = EMClient.getInstance().chatManager()
            .getConversation(conv.conversationId, emConversationType(conv))
        // A conversation the SDK does not return is treated as unpinned, so the tap pins it.
        val pin = emConversation == null || !emConversation.isPinned
        EMClient.getInstance().chatManager().asyncPinConversation(
            conv.conversationId,
            pin,
            object : EMCallBack {
                override fun onSuccess() {
                    // Posting runs the refresh on the view's UI thread, whichever thread delivers
                    // the callback.
                    recyclerView.post { onDataChanged() }
                }

                override fun onError(code: Int, error: String?) {
                    EMLog.e(TAG, "pinConversation error $code $error")
                }
            },
        )
    }

    private fun deleteConversation(conv: ChatUIKitConversation) {
        // The SDK call is synchronous here, and only a true result triggers the refresh.
        val ok = EMClient.getInstance().chatManager().deleteConversation(conv.conversationId, true)
        if (ok) {
            recyclerView.post { onDataChanged() }
        } else {
            EMLog.e(TAG, "deleteConversation returned false for ${conv.conversationId}")
        }
    }
}
