/*
 * Drives two emoji input widgets under Robolectric, each test placing its widget in an activity
 * built when the test class is created. The first test reaches InputPanel's views through its
 * generated binding. It switches the chat mode, inserts an emoticon at the caret from the panel's
 * grid, deletes one character, and sends, recording what the send listener hears. The second test
 * taps ExpressionLayout's list and delete button through an OnExpressionListener. It then checks
 * that EmoticonUtil turns only a known code in a string into an image span.
 */
package com.zalrerex.cloudlive.newclassiclive

import android.text.style.ImageSpan
import android.widget.FrameLayout
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.Screens
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicLayoutInputPanelBinding
import com.zalrerex.cloudlive.newclassiclive.widget.input.InputPanel
import com.zalrerex.comon_ui.emoticon.Emoticon
import com.zalrerex.comon_ui.emoticon.EmoticonUtil
import com.zalrerex.comon_ui.input.ExpressionLayout
import com.zalrerex.comon_ui.input.interfaces.OnExpressionListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputWidgetsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity; setup() takes
     * it through create, start and resume before any content view is set.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun theEmojiPanelInsertsAtTheCursorDeletesAndSendsAsChatEvenInQuestionMode() {
        val panel = InputPanel(host)
        host.setContentView(FrameLayout(host).apply { addView(panel) })
        val sent = mutableListOf<String>()
        panel.setOnSendMessageListener(object : InputPanel.OnSendMessageListener {
            override fun onSendMessage(content: String?) { sent += "chat:$content" }
            override fun onSendQuestion(content: String?) { sent += "question:$content" }
        })
        // Binding the panel's first child relies on InputPanel holding its inflated layout at
        // index 0.
        val ui = NewClassicLayoutInputPanelBinding.bind(panel.getChildAt(0))
        // The chat button is clicked twice here and once more further down, and the hint checked
        // after that third click is the question-mode one.
        ui.btnChat.performClick()
        ui.btnChat.performClick()
        ui.etContent.setText("ab")
        // With the caret between "a" and "b", the emoticon inserted below lands in the middle:
        // "ab" becomes "a[laugh]b".
        ui.etContent.setSelection(1)
        ui.btnExpression.performClick()
        // The panel may open on a later pass of the main looper, so the test polls until it is
        // shown instead of asserting at once.
        Screens.idleUntil("the emoji panel") { ui.expressionPanel.isShown }
        val grid = ui.expressionPanel.findViewById<GridView>(R.id.emotionView)
        grid.performItemClick(null, 1, 1)
        assertEquals("a[laugh]b", ui.etContent.text.toString())
        // With the caret at the end of "a[laugh]b", one press of delete removes the "b" and leaves
        // "a[laugh]".
        ui.etContent.setSelection(ui.etContent.length())
        ui.expressionPanel.findViewById<android.view.View>(R.id.iv_delete).performClick()
        assertEquals("a[laugh]", ui.etContent.text.toString())
        ui.btnChat.performClick()
        assertEquals("说说你的问题....", ui.etContent.hint)
        // Sends from the emoji panel's own button. The listener still reports the "chat:" callback
        // while the field shows the question hint, and the field is emptied afterwards.
        ui.expressionPanel.findViewById<android.view.View>(R.id.iv_send).performClick()
        assertEquals(listOf("chat:a[laugh]"), sent)
        assertEquals("", ui.etContent.text.toString())
    }

    @Test
    fun theCommonExpressionLayoutReportsPicksAndRemovalsAndRegistersItsCodes() {
        val layout = ExpressionLayout(host)
        host.setContentView(layout)
        val heard = mutableListOf<String>()
        layout.setOnEmotionSelectedListener(object : OnExpressionListener {
            override fun OnExpressionSelected(emoticon: Emoticon) { heard += emoticon.character }
            override fun OnExpressionRemove() { heard += "remove" }
        })
        val list = layout.findViewById<RecyclerView>(com.zalrerex.comon_ui.R.id.rv_emoticon)
        // Robolectric does not lay out views by itself. Measuring and laying out the list at 720
        // by 600 creates the row views that getChildAt reads.
        list.measure(0, 0); list.layout(0, 0, 720, 600)
        // The third row is the "[love]" emoticon, as the assertion on the collected events shows.
        list.getChildAt(2).performClick()
        layout.findViewById<android.view.View>(com.zalrerex.comon_ui.R.id.fl_del).performClick()
        assertEquals(listOf("[love]", "remove"), heard)
        // Of the two codes in the string, only "[love]" is known, so the result holds exactly one
        // ImageSpan and "[nope]" stays as plain text.
        val text = EmoticonUtil.getEmoticonString(host, "hi [love] [nope]", "mipmap")
        assertEquals(1, text.getSpans(0, text.length, ImageSpan::class.java).size)
    }
}
