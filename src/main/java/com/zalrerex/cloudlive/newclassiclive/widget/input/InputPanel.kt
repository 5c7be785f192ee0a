/*
 * Implements a bottom input bar for a live room that switches among the soft keyboard, an
 * expression panel and a more panel, and sends what is typed as either a chat message or a
 * question. Taps on the buttons and the text field go through showInput, toggleEmoji, the
 * more-button handler and toggleChatQuestion; each of them calls handleAnimator, which records the
 * active PanelType and sets the more button's visibility. Keyboard open and close events from
 * KeyboardStatePopupWindow update isKeyboardOpened and switch the field's input type. selectType
 * decides whether a send goes to onSendMessage or onSendQuestion. updateInputLayout and
 * setChatStatus rebuild the bar from the page index, the config flags and the mute flags.
 */
package com.zalrerex.cloudlive.newclassiclive.widget.input

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrerex.cloudlive.newclassiclive.R
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicLayoutInputPanelBinding
import com.zalrerex.comon_ui.emoticon.EmoticonUtil
import com.zalrerex.comon_ui.util.ScreenSwitchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Horizontal LinearLayout that inflates the panel layout into itself and keeps the keyboard, panel
 * and chat-or-question state in the fields below.
 */
class InputPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in the init block before init() and setListeners run, so both may use it freely.
     */
    private lateinit var viewBinding: NewClassicLayoutInputPanelBinding
    /**
     * Created in init() and dismissed and nulled by release(); after release no keyboard open or
     * close events arrive.
     */
    private var keyboardStatePopupWindow: KeyboardStatePopupWindow? = null

    /**
     * Holds the panel most recently passed to handleAnimator; lastPanelType always gets the same
     * value in the same call.
     */
    private var panelType = PanelType.NONE
    /**
     * Compared by identity throughout to tell a second tap on the same button apart from a switch
     * to another panel.
     */
    private var lastPanelType = PanelType.NONE
    /**
     * Set only by onSoftKeyboardOpened and onSoftKeyboardClosed; showInput does nothing while it
     * is true.
     */
    private var isKeyboardOpened = false
    /**
     * Set true whenever handleAnimator switches panels; reset() does nothing unless it is true.
     */
    private var isActive = false
    /**
     * False while either mute applies, as set by setChatStatus; handleAnimator then always shows
     * the more button, and the more handler collapses instead of opening the keyboard.
     */
    private var isChat = true
    private var sendMessageListener: OnSendMessageListener? = null //输入框发送监听
    private var chatQuestionStateChangeListener: OnChatQuestionStateChangeListener? = null
    private var onAfterTextChangedListener: OnAfterTextChangedListener? = null

    private var selectType = 0 //0聊天，1提问

    /**
     * 0聊天 1问答
     */
    private var chatQuestionBtnState = 0

    /**
     * 聊天状态
     */
    var chatConfigState = true

    /**
     * 问答状态
     */
    var questionConfigState = true

    /**
     * 全体禁言状态
     */
    var isAllChatMute = false

    /**
     * 个人禁言状态
     */
    var isChatMute = false

    /**
     * Runs once from the init block, after the binding has been inflated.
     */
    private fun init() {
        orientation = HORIZONTAL //水平方向排列子元素
        gravity = Gravity.BOTTOM

        // With TYPE_NULL, focusing the field does not bring up a soft keyboard; resetInputType
        // restores typing once the keyboard is actually requested.
        viewBinding.etContent.inputType = InputType.TYPE_NULL

        // Returns false, so the EditText still handles the touch itself, for example to place the
        // cursor, while showInput runs 100 ms later.
        viewBinding.etContent.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                viewBinding.etContent.postDelayed({ showInput() }, 100)
            }
            false
        }

        //键盘显示或隐藏监听
        keyboardStatePopupWindow = KeyboardStatePopupWindow(context, this)
        // The popup window reports keyboard changes; the height is ignored and only the open or
        // closed state is forwarded.
        keyboardStatePopupWindow?.setOnKeyboardStateListener(object : KeyboardStatePopupWindow.OnKeyboardStateListener {
            override fun onOpened(keyboardHeight: Int) {
                onSoftKeyboardOpened()
            }

            override fun onClosed() {
                onSoftKeyboardClosed()
            }
        })
    }

    /**
     * 显示输入框
     */
    fun showInput() {
        // Guards against requesting the keyboard again while it is already up, for example on a
        // second tap in the field.
        if (!isKeyboardOpened) {
            InputUtil.requestFocus(viewBinding.etContent)
            InputUtil.showSoftInput(context, viewBinding.etContent)
            // Switches the state to INPUT_MOTHOD before the panels are hidden, so handleAnimator
            // hides the more button.
            handleAnimator(PanelType.INPUT_MOTHOD)
            onShowInputMethodPanel()
            viewBinding.etContent.resetInputType()

            viewBinding.btnExpression.setImageResource(R.mipmap.new_classic_icon_emoji)
        }
    }

    /**
     * Wires the buttons, the editor action, the text watcher and the expression panel callbacks;
     * called once from the init block after init().
     */
    private fun setListeners() {
        viewBinding.btnExpression.setOnClickListener { toggleEmoji() }

        //更多按钮
        viewBinding.btnMore.setOnClickListener(View.OnClickListener { v: View? ->
            //更多面板
            viewBinding.etContent.setVisibility(VISIBLE)
            // A second tap on the more button while the more panel is the last panel toggles it
            // back.
            if (lastPanelType == PanelType.MORE) {

                // With chat allowed the keyboard comes back; when muted there is nothing to type,
                // so the bar collapses to NONE.
                if (isChat) {
                    InputUtil.requestFocus(viewBinding.etContent)
                    InputUtil.showSoftInput(context, viewBinding.etContent)
                    handleAnimator(PanelType.INPUT_MOTHOD)
                    viewBinding.etContent.resetInputType()
                } else {
                    handleAnimator(PanelType.NONE)
                }
                showOrHideMorePanel()
                return@OnClickListener
            }
            // Opening the more panel: the keyboard is hidden first, then the state becomes MORE
            // and the panel is shown after its 100 ms delay.
            InputUtil.loseFocus(viewBinding.etContent)
            InputUtil.hideSoftInput(context, viewBinding.etContent)
            handleAnimator(PanelType.MORE)
            showOrHideMorePanel()
            //如果表情面板显示的话隐藏
            if (viewBinding.expressionPanel.getVisibility() == VISIBLE) {
                viewBinding.expressionPanel.setVisibility(GONE)
            }
            viewBinding.btnExpression.setImageResource(R.mipmap.new_classic_icon_emoji)
        })

        //聊天提问切换
        viewBinding.btnChat.setOnClickListener { toggleChatQuestion() }

        //输入框里监听发送软键盘里的发送按钮
        viewBinding.etContent.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's send action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //输入框发送消息
                    if (selectType == 0) {
                        //发送聊天消息
                        sendMessage(viewBinding.etContent.text.toString().trim())
                    } else {
                        //问答
                        sendQuestion(viewBinding.etContent.text.toString().trim())
                    }
                    // Called directly to clear isKeyboardOpened, return the field to TYPE_NULL and
                    // collapse the bar if the keyboard was the active panel.
                    onSoftKeyboardClosed()
                    val instance = ScreenSwitchUtils.getInstance(context)
                    // In landscape the whole bar is hidden after each send.
                    if (!instance.isPortrait()) { //横屏布局隐藏输入框布局
                        this@InputPanel.setVisibility(GONE)
                    }
                    return true
                }

                return false
            }
        })

        //聊天输入框监听
        viewBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit is passed through EmoticonUtil and the resulting SpannableString is
            // reported together with the current selectType, 0 for chat and 1 for a question.
            override fun afterTextChanged(s: Editable?) {
                val str = EmoticonUtil.getEmotionContent(context, viewBinding.etContent, s.toString())
                onAfterTextChangedListener?.onAfterTextChanged(str!!, selectType)
            }
        })

        //表情监听
        expressionPanel.setOnSelectExpressionListener(object : ExpressionPanel.OnSelectExpressionListener {
            // Inserts the chosen text at the cursor and keeps the cursor after it. For example,
            // with text "ab", the cursor at 1 and content of length 3, the text becomes a, the
            // content, then b, and the selection moves to 4.
            override fun onSelectExpression(content: String?) {
                if (content != null) {
                    val index: Int = viewBinding.etContent.getSelectionStart()
                    val str: String = viewBinding.etContent.text.toString()
                    val contentStr = StringBuilder(str)
                    contentStr.insert(index, content)
                    viewBinding.etContent.setText(EmoticonUtil.getEmotionContent(context, viewBinding.etContent, contentStr.toString()))
                    viewBinding.etContent.setSelection(index + content.length)
                }
            }

            // Sends a DEL key-down to the field, so the field itself removes the text before the
            // cursor.
            override fun onDeleteExpression() {
                viewBinding.etContent.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }

            // Always sends as chat with no selectType check, then collapses through reset().
            override fun onSendMessage() {
                sendMessage(viewBinding.etContent.text.toString().trim())
                reset()
                val instance = ScreenSwitchUtils.getInstance(context)
                if (!instance.isPortrait()) { //横屏布局隐藏输入框布局
                    this@InputPanel.setVisibility(GONE)
                }
            }
        })
    }

    /**
     * 切换表情
     */
    fun toggleEmoji() {
        viewBinding.etContent.setVisibility(VISIBLE)
        // A second tap on the expression button swaps the expression panel back to the keyboard
        // and restores the emoji icon.
        if (lastPanelType === PanelType.EXPRESSION) {
            InputUtil.requestFocus(viewBinding.etContent)
            InputUtil.showSoftInput(context, viewBinding.etContent)
            //切换动画
            handleAnimator(PanelType.INPUT_MOTHOD)
            viewBinding.etContent.resetInputType()

            showOrHideExpressionPanel()
            //如果更多面板显示的话隐藏
            if (viewBinding.morePanel.getVisibility() == VISIBLE) {
                viewBinding.morePanel.setVisibility(GONE)
            }

            viewBinding.btnExpression.setImageResource(R.mipmap.new_classic_icon_emoji)
        } else {
            //隐藏输入法
            InputUtil.loseFocus(viewBinding.etContent)
            InputUtil.hideSoftInput(context, viewBinding.etContent)
            //切换动画
            handleAnimator(PanelType.EXPRESSION)
            showOrHideExpressionPanel()
            //如果更多面板显示的话隐藏
            if (viewBinding.morePanel.getVisibility() == VISIBLE) {
                viewBinding.morePanel.setVisibility(GONE)
            }

            // While the expression panel is open the button shows a keyboard icon to signal that
            // tapping it returns to typing.
            viewBinding.btnExpression.setImageResource(R.mipmap.new_classic_icon_key_board)
        }
    }

    /**
     * 切换聊天提问
     */
    fun toggleChatQuestion() {
        //切换输入框字样
        if (chatQuestionStateChangeListener != null) {
            // The listener receives selectType before the switch below changes it, that is, the
            // mode being left.
            chatQuestionStateChangeListener!!.onCharQuestionStateChange(this.selectType)
        }

        // Switching from chat to a question: an open expression panel is reset and the keyboard
        // takes its place, since question mode has no expression button.
        if (selectType == 0) {
            //选中聊天，切到提问
            if (viewBinding.expressionPanel.getVisibility() != GONE) {
                viewBinding.expressionPanel?.reset()
                InputUtil.requestFocus(viewBinding.etContent)
                InputUtil.showSoftInput(context, viewBinding.etContent)
                handleAnimator(PanelType.INPUT_MOTHOD)
                viewBinding.etContent.resetInputType()
            }
            viewBinding.btnExpression.setVisibility(GONE)
            if (!isKeyboardOpened) {
                viewBinding.btnMore.setVisibility(VISIBLE)
            }

            viewBinding.btnChat.setImageResource(R.mipmap.new_classic_icon_chat)
            viewBinding.ivChatLabel.setImageResource(R.mipmap.new_classic_icon_question_label)

            viewBinding.etContent.setHint("说说你的问题....")
            selectType = 1
            chatQuestionBtnState = 1
        } else {
            // Switching from a question back to chat shows the expression button again;
            // chatQuestionBtnState keeps the choice for updateInputLayout.
            selectType = 0
            viewBinding.btnExpression.setVisibility(VISIBLE)
            if (!isKeyboardOpened) {
                viewBinding.btnMore.setVisibility(VISIBLE)
            }
            viewBinding.btnChat.setImageResource(R.mipmap.new_classic_icon_question)
            viewBinding.ivChatLabel.setImageResource(R.mipmap.new_classic_icon_chat_label)
            viewBinding.etContent.setHint("说点什么吧....")
            chatQuestionBtnState = 0
        }
    }

    /**
     * Records the new panel and sets the more button's visibility. Asking for the panel that is
     * already current returns at once, so repeated calls are harmless.
     */
    private fun handleAnimator(panelType: PanelType) {
        if (lastPanelType === panelType) {
            return
        }

        isActive = true
        this.panelType = panelType
        lastPanelType = panelType

        // lastPanelType was just set to panelType, so this branch is taken only for MORE or NONE.
        // For example, NONE with typed text in chat hides the more button, while INPUT_MOTHOD or
        // EXPRESSION always hides it.
        if (panelType === PanelType.MORE || lastPanelType === PanelType.NONE) {
            //切换为更多面板或收起的时候
            if (isChat) {
                if (viewBinding.etContent.text.toString().length > 0) {
                    viewBinding.btnMore.setVisibility(GONE)
                } else {
                    viewBinding.btnMore.setVisibility(VISIBLE)
                }
            } else {
                viewBinding.btnMore.setVisibility(VISIBLE)
            }
        } else {
            viewBinding.btnMore.setVisibility(GONE)
        }
    }

    /**
     * 软键盘显示
     */
    fun onSoftKeyboardOpened() {
        // Restores the real input type so the keyboard can type, and hides the more button while
        // the keyboard is up.
        isKeyboardOpened = true

        viewBinding.etContent.resetInputType()

        viewBinding.btnMore.setVisibility(GONE)
    }

    /**
     * 软键盘收起时
     */
    fun onSoftKeyboardClosed() {
        isKeyboardOpened = false

        // Back to TYPE_NULL, so the next focus does not reopen the keyboard by itself.
        viewBinding.etContent.inputType = InputType.TYPE_NULL

        // Collapses only when the keyboard was the active panel. When the keyboard closes because
        // the expression or more panel replaced it, that panel stays.
        if (lastPanelType === PanelType.INPUT_MOTHOD) {
            //隐藏输入法
            InputUtil.loseFocus(viewBinding.etContent)
            InputUtil.hideSoftInput(context, viewBinding.etContent)
            //切换动画
            handleAnimator(PanelType.NONE)
        }
    }

    /**
     * 设置发送消息监听
     *
     * @param listener
     */
    fun setOnSendMessageListener(listener: OnSendMessageListener) {
        sendMessageListener = listener
    }

    /**
     * 发送消息
     */
    fun sendMessage(content: String) {
        // Empty or blank input never reaches the listener, but the field is cleared in both cases.
        if (!TextUtils.isEmpty(content)) {
            sendMessageListener?.onSendMessage(content)
        }
        viewBinding.etContent.setText("")
    }

    /**
     * 发送提问
     *
     * @param content
     */
    private fun sendQuestion(content: String) {
        if (!TextUtils.isEmpty(content)) {
            sendMessageListener?.onSendQuestion(content)
        }
        viewBinding.etContent.setText("")
    }

    /**
     * 设置聊天状态
     */
    private fun setChatStatus() {
        //全体是否禁言
        if (isAllChatMute) {
            viewBinding.llChatContent.setVisibility(GONE)
            viewBinding.tvChatStatus.setVisibility(VISIBLE)
            viewBinding.btnExpression.setVisibility(GONE)
            viewBinding.btnChat.setVisibility(GONE)
            viewBinding.tvChatStatus.setText("全体禁言中")
            isChat = false
            // While muted, the more button is shown if text remains in the field; when not muted,
            // text in the field hides it.
            if (viewBinding.etContent.text.toString().length > 0) {
                viewBinding.btnMore.setVisibility(VISIBLE)
            }
            return
        } else {
            viewBinding.llChatContent.setVisibility(VISIBLE)
            viewBinding.tvChatStatus.setVisibility(GONE)
            if (selectType == 0) {
                viewBinding.btnExpression.setVisibility(VISIBLE)
            }
            viewBinding.btnChat.setVisibility(VISIBLE)
            isChat = true
            if (viewBinding.etContent.text.toString().length > 0) {
                viewBinding.btnMore.setVisibility(GONE)
            }
        }

        //个人是否禁言
        if (isChatMute) {
            viewBinding.llChatContent.setVisibility(GONE)
            viewBinding.tvChatStatus.setVisibility(VISIBLE)
            viewBinding.btnExpression.setVisibility(GONE)
            viewBinding.btnChat.setVisibility(GONE)
            viewBinding.tvChatStatus.setText("禁言中")
            isChat = false
            if (viewBinding.etContent.text.toString().length > 0) {
                viewBinding.btnMore.setVisibility(VISIBLE)
            }
        }
    }

    /**
     * 设置选中的类型  0聊天，1问答
     *
     * @param selectType
     */
    fun setSelectType(selectType: Int) {
        // Changes only the field; the hint, icons and buttons are left as they are until
        // toggleChatQuestion or updateInputLayout runs.
        this.selectType = selectType
    }

    /**
     * 显示输入法面板
     */
    private fun onShowInputMethodPanel() {
        // Hides both panels before the keyboard takes over.
        if (viewBinding.expressionPanel is ViewGroup) {
            if (viewBinding.morePanel is ViewGroup) {
                viewBinding.expressionPanel?.setVisibility(GONE)
                viewBinding.morePanel?.setVisibility(GONE)
            }
        }
    }

    private fun showOrHideExpressionPanel() {
        // A hidden panel is shown after 100 ms; a visible one is reset.
        if (viewBinding.expressionPanel.getVisibility() != VISIBLE) {
            viewBinding.expressionPanel.postDelayed({ viewBinding.expressionPanel.setVisibility(VISIBLE) }, 100)
        } else if (viewBinding.expressionPanel.getVisibility() != GONE) {
            viewBinding.expressionPanel?.reset()
        }
    }

    /**
     * 根据当前页面更新输入布局
     *
     * @param currentPage 当前的item
     */
    fun updateInputLayout(currentPage: Int) {
        // Page 0 is the chat page; any other index is treated as the question page. The chat page
        // restores the last chat or question choice from chatQuestionBtnState.
        if (currentPage == 0) { //如果是聊天界面
            if (chatConfigState) { //如果聊天按钮显示
                viewBinding.flChat.setVisibility(VISIBLE)
                viewBinding.btnMore.setVisibility(VISIBLE)
                if (chatQuestionBtnState == 0) { //上一次为聊天状态
                    selectType = 0
                    viewBinding.btnExpression.setVisibility(VISIBLE)
                    viewBinding.ivChatLabel.setImageResource(R.mipmap.new_classic_icon_chat_label)
                    viewBinding.etContent.setHint("说点什么吧....")
                    viewBinding.btnChat.setImageResource(R.mipmap.new_classic_icon_question)

                } else {
                    selectType = 1
                    viewBinding.btnExpression.setVisibility(GONE)
                    viewBinding.ivChatLabel.setImageResource(R.mipmap.new_classic_icon_question_label)
                    viewBinding.etContent.setHint("说说你的问题....")
                    viewBinding.btnChat.setImageResource(R.mipmap.new_classic_icon_chat)
                }

                // Applies the mute flags after the mode is restored, so a mute overrides the
                // expression and chat buttons set above.
                setChatStatus()

                // The chat/question switch button shows only when questions are enabled and
                // neither mute applies.
                if (questionConfigState && !isAllChatMute && !isChatMute) {
                    viewBinding.btnChat.setVisibility(VISIBLE)
                } else {
                    viewBinding.btnChat.setVisibility(GONE)
                }
            } else {
                viewBinding.flChat.setVisibility(GONE)
                viewBinding.btnExpression.setVisibility(GONE)
                viewBinding.btnChat.setVisibility(GONE)
                viewBinding.btnMore.setVisibility(VISIBLE)
            }
        } else { //问答界面，默认就是提问的状态
            // The question page forces question mode and hides every button. When questions are
            // disabled, nothing on the bar changes.
            if (questionConfigState) {
                viewBinding.flChat.setVisibility(VISIBLE)
                viewBinding.btnExpression.setVisibility(GONE)
                viewBinding.btnChat.setVisibility(GONE)

                viewBinding.btnMore.setVisibility(GONE)

                viewBinding.btnChat.setImageResource(R.mipmap.new_classic_icon_chat)
                viewBinding.ivChatLabel.setImageResource(R.mipmap.new_classic_icon_question_label)
                viewBinding.etContent.setHint("说说你的问题....")
                viewBinding.llChatContent.setVisibility(VISIBLE)
                viewBinding.tvChatStatus.setVisibility(GONE)
                selectType = 1
            }
        }
    }

    /**
     * Same toggle as showOrHideExpressionPanel, for the more panel.
     */
    private fun showOrHideMorePanel() {
        if (viewBinding.morePanel.getVisibility() != VISIBLE) {
            viewBinding.morePanel.postDelayed({ viewBinding.morePanel.setVisibility(VISIBLE) }, 100)
        } else if (viewBinding.morePanel.getVisibility() != GONE) {
            viewBinding.morePanel?.reset()
        }
    }

    /**
     * Used by setListeners to register the expression callbacks.
     */
    val expressionPanel: ExpressionPanel
        /**
         * 获取表情面板
         *
         * @return
         */
        get() = viewBinding.expressionPanel

    val morePanel: MorePanel
        get() = viewBinding.morePanel

    /**
     * 重置，管理动画切换显示
     */
    fun reset() {
        // Hides the keyboard at once and collapses to NONE after 100 ms on the main thread. Both
        // panels are reset and the expression icon is restored.
        if (isActive) {
            //隐藏输入法
            InputUtil.loseFocus(viewBinding.etContent)
            InputUtil.hideSoftInput(context, viewBinding.etContent)
            //切换动画
            GlobalScope.launch(Dispatchers.Main) {
                delay(100)
                handleAnimator(PanelType.NONE)
                isActive = false
            }
            isActive = false
            viewBinding.btnExpression.setImageResource(R.mipmap.new_classic_icon_emoji)
            viewBinding.expressionPanel?.reset()
            viewBinding.morePanel?.reset()
        }
    }

    /**
     * 释放
     */
    fun release() {
        // Collapses the bar, then drops the popup window so keyboard callbacks stop.
        reset()
        keyboardStatePopupWindow?.dismiss()
        keyboardStatePopupWindow = null
    }

    fun setOnChatQuestionStateChangeListener(listener: OnChatQuestionStateChangeListener) {
        chatQuestionStateChangeListener = listener
    }

    //输入框发送消息
    interface OnSendMessageListener {
        /**
         * Receives trimmed, non-empty text; onSendQuestion is used only when selectType is 1.
         */
        fun onSendMessage(content: String?)
        fun onSendQuestion(content: String?)
    }

    /**
     * Called from toggleChatQuestion with the selectType held before the switch.
     */
    interface OnChatQuestionStateChangeListener {
        //输入框左边发生变化时
        fun onCharQuestionStateChange(type: Int)
    }

    /**
     * 输入框文本变化的监听
     *
     * @param listener
     */
    fun setOnAfterTextChangedListener(listener: OnAfterTextChangedListener) {
        onAfterTextChangedListener = listener
    }

    /**
     * Called after every edit with the emoticon-processed text and the current selectType.
     */
    interface OnAfterTextChangedListener {
        fun onAfterTextChanged(text: SpannableString, type: Int)
    }

    /**
     * This block comes after every property declaration. Because Kotlin runs property initializers
     * and init blocks in source order, placing it earlier would let initializers such as
     * keyboardStatePopupWindow = null overwrite what init() sets.
     */
    init {
        // Inflated without attaching, then added as this layout's only child.
        viewBinding = NewClassicLayoutInputPanelBinding.inflate(LayoutInflater.from(context), this, false)
        addView(viewBinding.root)
        init()
        setListeners()
    }
}
