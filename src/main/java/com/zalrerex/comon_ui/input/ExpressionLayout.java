/*
 * Emoji picker panel that builds sixteen emoticons from three parallel arrays, shows them in a
 * flow-laid-out list and reports taps to a listener. The static block runs once when the class
 * loads. It registers each bracketed code, with its brackets removed, against a resource name in
 * EmoticonUtil. Each constructor calls init, which fills the list and inflates the layout. Taps on
 * an emoticon or on the delete button reach the listener set through setOnEmotionSelectedListener.
 */
package com.zalrerex.comon_ui.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.emoticon.Emoticon;
import com.zalrerex.comon_ui.emoticon.EmoticonUtil;
import com.zalrerex.comon_ui.input.adapter.ExpressionAdapter;
import com.zalrerex.comon_ui.input.interfaces.OnExpressionListener;
import com.zalrerex.widget.recycleview.FlowLayoutManager;
import com.zalrerex.widget.round.RoundFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressionLayout extends FrameLayout implements AdapterView.OnItemClickListener {

    private Context mContext;
    private OnExpressionListener mListener;
    private List<Emoticon> emoticonList = new ArrayList<>();

    /**
     * Position matters: index i here, in emoticonResIds and in emoticonResName describes the same
     * emoticon. Each array holds sixteen entries.
     */
    private static String[] emoticonChars = new String[]{
            "[slime]", "[laugh]", "[love]", "[tongue]",
            "[daze]", "[handclap]", "[titter]", "[handssors]",
            "[six]", "[heart]", "[melon]", "[silly]",
            "[dog]", "[like]", "[expect]", "[flower]"};

    // 表情资源ID，加载本地表情图片
    private static int[] emoticonResIds = new int[]{
            R.mipmap.slime, R.mipmap.laugh, R.mipmap.love, R.mipmap.tongue,
            R.mipmap.daze, R.mipmap.handclap, R.mipmap.titter, R.mipmap.handssors,
            R.mipmap.six, R.mipmap.heart, R.mipmap.melon, R.mipmap.silly,
            R.mipmap.dog, R.mipmap.like, R.mipmap.expect, R.mipmap.flower};

    private static String[] emoticonResName = new String[]{
            "slime", "laugh", "love", "tongue",
            "daze", "handclap", "titter", "handssors",
            "six", "heart", "melon", "silly",
            "dog", "like", "expect", "flower"};

    // 注册表情名（去掉方括号）到资源名的映射
    static {
        Map<String, String> emoticonMap = new HashMap<>();
        for (int i = 0, count = emoticonChars.length; i < count; i++) {
            String ec = emoticonChars[i];
            // Drops the first and last character, so "[laugh]" becomes the key "laugh", which is
            // mapped to the resource name at the same index.
            String key = ec.substring(1, ec.length() - 1);
            emoticonMap.put(key, emoticonResName[i]);
        }
        EmoticonUtil.addEmoticonMap(emoticonMap);
    }

    public ExpressionLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public ExpressionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ExpressionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Any exception during setup is only printed, so the panel may stay empty instead of
        // breaking layout inflation.
        try {
            mContext = getContext();
            initEmoticonData();
            initUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEmoticonData() {
        // Cleared first so a repeated call does not add duplicates. Each Emoticon pairs a drawable
        // id with its bracketed code.
        emoticonList.clear();
        for (int i = 0, count = emoticonChars.length; i < count; i++) {
            emoticonList.add(new Emoticon(emoticonResIds[i], emoticonChars[i]));
        }
    }

    private void initUI() {
        initData();
    }

    private void initData() {
        // Inflated with no parent and then attached with addView, which makes it this
        // FrameLayout's only child.
        View expressionView = LayoutInflater.from(mContext).inflate(R.layout.common_expression_layout, null, false);
        RecyclerView recyclerView = expressionView.findViewById(R.id.rv_emoticon);
        RoundFrameLayout flDel = expressionView.findViewById(R.id.fl_del);

        recyclerView.setLayoutManager(new FlowLayoutManager());
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(mContext, emoticonList);
        recyclerView.setAdapter(expressionAdapter);

        addView(expressionView);

        expressionAdapter.setOnEmoticonClickListener(new ExpressionAdapter.OnEmoticonClickListener() {
            @Override
            public void onEmoticonClick(int pos) {
                // pos indexes the same list that was given to the adapter.
                Emoticon emoticon = emoticonList.get(pos);
                // The tap is ignored when the entry has no code text or no listener has been set.
                if (emoticon != null && !TextUtils.isEmpty(emoticon.character)) {
                    if (mListener != null) {
                        // An entry whose image is the delete icon counts as a remove request
                        // rather than a selection.
                        if (emoticon.resId == R.mipmap.common_iv_delete_expression) {
                            mListener.OnExpressionRemove();
                        } else {
                            mListener.OnExpressionSelected(emoticon);
                        }
                    }
                }
            }
        });
        // The delete button always asks the listener to remove, whatever is selected.
        flDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnExpressionRemove();
                }
            }
        });
    }

    public void setOnEmotionSelectedListener(OnExpressionListener listener) {
        // May be null. Every callback checks for null before calling it.
        this.mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch on the panel, so the event is not passed on to the parent or to
        // views below it.
        return true;
    }
}
