/*
 * Chat input bar that combines a text field, a send button and an emoji grid, which is shown in a
 * toolbox panel in place of the soft keyboard. A global layout listener watches the window's
 * visible height to tell when the keyboard opens or closes. setSoftKeyboardHeight uses that to
 * swap between keyboard and panel or, when both are gone, to hide the whole box. Sending hands the
 * text to an OnSendMessageListener, clears the field and hides the box. Child views are looked up
 * in onFinishInflate, so the box must be inflated from XML before any method that touches them is
 * called.
 */
package com.zalrerex.cloudlive.lifelive.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.adapater.BindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.emoticon.Emoticon;
import com.zalrerex.comon_ui.emoticon.EmoticonUtil;
import com.zalrerex.widget.recycleview.SpaceItemDecoration;
import com.zalrerex.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天输入框
 */
public class ChatInputBox extends FrameLayout {
    /**
     * Holds the last height passed to setSoftKeyboardHeight, which is the visible frame height and
     * not the keyboard's own height.
     */
    private int softKeyboardHeight = 0;
    private int mWindowHeight      = 0;

    private EditText                      editText;
    private ImageView                     ivEmoticon;
    private Button                        btnSend;
    private FrameLayout toolboxLayout;

    private RecyclerView rcvEmoticon;

    private List<Emoticon>             emoticonList;  //表情symbol列表
    private BindingRecyclerViewAdapter emoticonAdpter; //表情列表Adpter

    private OnSendMessageListener onSendMessageListener;

    /**
     * These three arrays are parallel by index and must keep the same length and order: symbol i
     * uses icon emoticonResIds[i] and resource name emoticonResName[i].
     */
    private static String[] emoticonChars  = {
            "[slime]", "[laugh]", "[love]", "[tongue]", "[daze]",
            "[handclap]", "[titter]", "[handssors]", "[six]", "[heart]",
            "[melon]", "[silly]", "[dog]", "[like]", "[expect]",
            "[flower]"
    };      //表情符号
    private static int[]    emoticonResIds = {
            R.mipmap.slime, R.mipmap.laugh, R.mipmap.love, R.mipmap.tongue, R.mipmap.daze,
            R.mipmap.handclap, R.mipmap.titter, R.mipmap.handssors, R.mipmap.six, R.mipmap.heart,
            R.mipmap.melon, R.mipmap.silly, R.mipmap.dog, R.mipmap.like, R.mipmap.expect,
            R.mipmap.flower
    };         //表情图标资源
    private static String[] emoticonResName = {
            "slime", "laugh", "love", "tongue", "daze",
            "handclap", "titter", "handssors", "six", "heart",
            "melon", "silly", "dog", "like", "expect",
            "flower"
    };         //表情图标资源名称

    static {
        Map<String, String> emoticonMap = new HashMap<>();
        for (int i = 0, size = emoticonChars.length; i < size; i++) {
            String emoticonChar = emoticonChars[i];
            // Strips the brackets, so "[laugh]" becomes the key "laugh", mapped to the resource
            // name "laugh". This runs once when the class loads and registers the map with
            // EmoticonUtil.
            String key = emoticonChar.substring(1, emoticonChar.length() - 1);
            String value = emoticonResName[i];
            emoticonMap.put(key, value);
        }
        EmoticonUtil.addEmoticonMap(emoticonMap);
    }

    public ChatInputBox(Context context) {
        super(context);
        init(context);
    }

    public ChatInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The inflated layout is added as the only child. The views inside it are looked up later
        // in onFinishInflate.
        View root = View.inflate(context, com.zalrerex.cloudlive.lifelive.R.layout.life_layout_chat_input_box, null);
        addView(root);
        // Clickable, so touches on empty parts of the box are consumed here.
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initData must run first because initView hands emoticonList to the adapter.
        initData();
        initView();
    }

    private void initView() {
        editText = (EditText) findViewById(com.zalrerex.cloudlive.lifelive.R.id.editText);
        ivEmoticon = (ImageView) findViewById(com.zalrerex.cloudlive.lifelive.R.id.ivEmoticon);
        btnSend = (Button) findViewById(com.zalrerex.cloudlive.lifelive.R.id.btnSend);
        toolboxLayout = (FrameLayout) findViewById(com.zalrerex.cloudlive.lifelive.R.id.toolboxLayout);

        rcvEmoticon = (RecyclerView) findViewById(com.zalrerex.cloudlive.lifelive.R.id.rcvEmoticon);
        emoticonAdpter = new BindingRecyclerViewAdapter<>(emoticonList, com.zalrerex.cloudlive.lifelive.R.layout.life_item_emoticon);
        emoticonAdpter.setDataVariable(BR.emoticon).setItemClickHandlerVariable(BR.clickHandler);
        rcvEmoticon.setAdapter(emoticonAdpter);
        int offset = DensityUtil.dip2px(getContext(), 24);
        // Six emoji per row.
        int spanCount = 6;
        int spaceEdge = DensityUtil.dip2px(getContext(), 15);
        rcvEmoticon.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        rcvEmoticon.addItemDecoration(new SpaceItemDecoration(spaceEdge, offset, true));

        emoticonAdpter.setOnItemClickListener(new BaseDatabindingRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item) {
                Emoticon emoticon = (Emoticon) item;
                addEmotionToContent(emoticon);
            }
        });

        ivEmoticon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means emoji panel mode, and the previous state decides which way to
                // switch.
                boolean isSelected = ivEmoticon.isSelected();
                ivEmoticon.setSelected(!isSelected);

                if (!isSelected) {
                    editText.clearFocus();
                    //软键盘未显示时直接显示工具框，否则等软键盘收起后再显示
                    if (!keyBoardVisibile) {
                        toolboxLayout.setVisibility(VISIBLE);
                    }

                    // If the keyboard was up, setSoftKeyboardHeight shows the panel later, once
                    // the layout listener sees the keyboard close, because ivEmoticon is still
                    // selected.
                    hideKeyboard(v.getContext());
                } else {
                    editText.requestFocus();
                    showKeyboard(v.getContext());
                    toolboxLayout.setVisibility(GONE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasContent = s.length() > 0;
                // Send is enabled only while the field is non-empty. The same check runs after
                // setText("") on send.
                btnSend.setEnabled(hasContent);
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tapping back into the field closes the emoji panel so it does not show together
                // with the keyboard.
                if (hasFocus && toolboxLayout.getVisibility() == VISIBLE) {
                    toolboxLayout.setVisibility(GONE);
                }
            }
        });

        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSendMessageListener) {
                    // toString drops any spans, so the listener receives plain text.
                    onSendMessageListener.onSendMessage(editText.getText().toString());
                }
                editText.setText("");
                // This also hides the whole box, so each send closes the input.
                clearInputBoxFocus();
            }
        });
    }

    /**
     * 将表情添加到编辑框
     */
    private void addEmotionToContent(Emoticon emoticon) {

        String character = emoticon.character;

        String contentText = editText.getText().toString();
        // Appends at the end of the text, not at the cursor. For example, "hi" plus "[love]" gives
        // "hi[love]", and then the whole string is rebuilt by EmoticonUtil using "mipmap"
        // resources.
        contentText += character;

        editText.setText(EmoticonUtil.getEmoticonString(getContext(), contentText, "mipmap"));
        // setText resets the cursor, so it is moved back to the end.
        editText.setSelection(editText.getText().length());
    }

    private void initData() {
        initEmoticonData();
    }

    private void initEmoticonData() {
        if (null == emoticonList) emoticonList = new ArrayList<>();

        // Cleared first so a repeated call does not duplicate entries.
        emoticonList.clear();
        for(int i = 0, size = emoticonChars.length; i < size; i++){
            String emoticonChar = emoticonChars[i];
            int resId = emoticonResIds[i];
            Emoticon emoticon = new Emoticon(resId, emoticonChar);
            emoticonList.add(emoticon);
        }
    }

    /**
     * Detects keyboard changes from jumps in the window's visible height.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Log.d("onKeyboardHeightChanged", "onGlobalLayout");

            Rect r = new Rect();
            // Requires the view's context to be an Activity; with any other context this cast
            // throws.
            Activity activity = (Activity) getContext();
            if (activity != null) {
                View decorView = activity.getWindow().getDecorView();
                decorView.getWindowVisibleDisplayFrame(r);

                Log.v("ChatInputBox", "displayHeight:" + r.height());
                Log.v("ChatInputBox", "decorView height:" + decorView.getHeight());

                int rootViewHeight = r.height();
                // The first callback only records the baseline height.
                if (lastRootViewHeight == 0) {
                    lastRootViewHeight = rootViewHeight;
                    return;
                }

                if (lastRootViewHeight != rootViewHeight) {
                    int subHeight = lastRootViewHeight - rootViewHeight;
                    int mSoftInputHeightMin = DensityUtil.dip2px(activity, 80);
                    // Changes under 80 dp are ignored and keep the old baseline. Example: a
                    // baseline of 2000 px dropping to 1200 gives subHeight 800, a shrink, so the
                    // keyboard counts as shown. Going back to 2000 gives -800, so it counts as
                    // hidden.
                    if (Math.abs(subHeight) >= mSoftInputHeightMin) {
                        keyBoardVisibile = subHeight > 0;
                        setSoftKeyboardHeight(keyBoardVisibile, rootViewHeight);
                        // The baseline moves only after a change counts, so later comparisons are
                        // against the last keyboard state.
                        lastRootViewHeight = rootViewHeight;
                    }
                }
            }
        }
    };
    boolean isSoftKeyboardOpened = false;
    int     lastRootViewHeight   = 0;
    /**
     * Last keyboard state seen by the layout listener. The emoji button reads it to decide whether
     * to show the panel at once.
     */
    boolean keyBoardVisibile     = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the listener is not left registered after the
        // view leaves the window.
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void setSoftKeyboardHeight(boolean keyBoardVisibile, int height) {
        softKeyboardHeight = height;

        // When the keyboard opens, emoji mode and the panel are dropped.
        if (keyBoardVisibile) {
            if (ivEmoticon.isSelected()) ivEmoticon.setSelected(false);
            toolboxLayout.setVisibility(GONE);
        } else {
            // When the keyboard closes with emoji mode on, this completes the deferred switch to
            // the panel. Otherwise the keyboard was dismissed and the whole box is hidden.
            if (ivEmoticon.isSelected()) {
                toolboxLayout.setVisibility(VISIBLE);
            } else {
                clearInputBoxFocus();
            }
        }

        requestLayout();
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    /**
     * 获取编辑框焦点
     */
    public void requestInputBoxFocus(boolean visibility) {
        // Does nothing before onFinishInflate has bound the views.
        if (null != editText) {
            editText.requestFocus();
            if (visibility) showKeyboard(getContext());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the box also resets emoji mode, the panel, focus and the keyboard. ivEmoticon
        // must already be bound, so this needs onFinishInflate to have run.
        if ((visibility == View.GONE) || (visibility == View.INVISIBLE)) {
            ivEmoticon.setSelected(false);
            toolboxLayout.setVisibility(GONE);

            editText.clearFocus();
            hideKeyboard(getContext());
        }
    }

    /**
     * 清除聊天输入框焦点，表情状态、toolbox
     */
    public void clearInputBoxFocus() {
        ivEmoticon.setSelected(false);
        toolboxLayout.setVisibility(GONE);

        editText.clearFocus();
        hideKeyboard(getContext());

        // The setVisibility override repeats these resets while hiding the box.
        setVisibility(GONE);
    }

    public void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // Uses this view's own window token.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    public void showKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs a focused view in the activity, since it reads the window token of
            // getCurrentFocus().
            imm.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            // showSoftInput shows the keyboard for the edit text without flipping its state.
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Receives the field's text when send is tapped, before the field is cleared.
     */
    public interface OnSendMessageListener {
        void onSendMessage(String message);
    }
}
