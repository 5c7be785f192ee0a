/*
 * Shows a grid of fixed emoticon images and reports a bracketed text code such as "[laugh]" to a
 * listener when one is tapped. Three parallel arrays hold, at the same index, the image resource,
 * the name used to build each Expression, and the code sent on click. The adapter shows the list
 * built from the first two, and the click handler reads the third by position, so all three must
 * keep the same length and order. Sizing values are static and so shared by every instance;
 * calSizeForContainEmotion recomputes them from a given width and applies the column count.
 */
package com.zalrerex.cloudlive.newclassiclive.widget.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrerex.cloudlive.newclassiclive.live.bean.Expression;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionView extends GridView {

    private OnEmotionClickListener onEmotionClickListener;

    /**
     * Static, so the latest value computed by any instance is the one every instance sees.
     */
    private static int sNumColumns;
    private static int sEmotionSize;
    private static int sPadding;
    private final int[] expressionResId = {
            R.mipmap.slime,
            R.mipmap.laugh,
            R.mipmap.love,
            R.mipmap.tongue,
            R.mipmap.daze,
            R.mipmap.handclap,
            R.mipmap.titter,
            R.mipmap.handssors,
            R.mipmap.six,
            R.mipmap.heart,
            R.mipmap.melon,
            R.mipmap.silly,
            R.mipmap.dog,
            R.mipmap.like,
            R.mipmap.expect,
            R.mipmap.flower
    };

    private final String[] expressionResName = {
            "slime",
            "laugh",
            "love",
            "tongue",
            "daze",
            "handclap",
            "titter",
            "handssors",
            "six",
            "heart",
            "melon",
            "silly",
            "dog",
            "like",
            "expect",
            "flower"
    };

    /**
     * Text code sent on click; entry i belongs to the image at index i of expressionResId.
     */
    private final String[] expressionChars = {
            "[slime]",
            "[laugh]",
            "[love]",
            "[tongue]",
            "[daze]",
            "[handclap]",
            "[titter]",
            "[handssors]",
            "[six]",
            "[heart]",
            "[melon]",
            "[silly]",
            "[dog]",
            "[like]",
            "[expect]",
            "[flower]"
    };

    private final List<Expression> expressionList = new ArrayList<>();
    private int currentWidth = 0;

    public EmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initData() {
        //表情资源初始化
        expressionList.clear();
        // The loop bound is the resource array's length, so the name array must be at least as
        // long.
        for (int i = 0; i < expressionResId.length; i++)
            expressionList.add(new Expression(expressionResId[i], expressionResName[i]));

        //计算出表情一行的数量 共n列 每个view 占1/n
        sPadding = (int) DensityUtils.dip2px(getContext(), 5);
        sEmotionSize = (int) DensityUtils.dip2px(getContext(), 50);
        // Column count from screen width. If 50 dp converts to 150 px, a 1080 px screen gives 1080
        // / 150 = 7 columns, because integer division drops the remainder. This value is only
        // stored; the count is passed to setNumColumns only in calSizeForContainEmotion.
        sNumColumns = DensityUtils.getScreenWidth(getContext()) / sEmotionSize;

        buildEmotions(expressionList);
    }

    public void calSizeForContainEmotion(Context context, int width) {
        // Skips the work when the width is unchanged. currentWidth starts at 0, so the first call
        // with any nonzero width runs.
        if (currentWidth == width) return;
        currentWidth = width;
        //计算出表情一行的数量 共n列 每个view 占1/n
        sPadding = (int) DensityUtils.dip2px(context, 5);
        sEmotionSize = (int) DensityUtils.dip2px(context, 50);
        sNumColumns = width / sEmotionSize;

        setNumColumns(sNumColumns);
    }

    private void buildEmotions(List<Expression> expressions) {
        // 16 dp side padding and the shared 5 dp vertical padding. With clip-to-padding off, cells
        // can scroll into the padding area.
        setPadding((int) DensityUtils.dip2px(getContext(), 16), sPadding, (int) DensityUtils.dip2px(getContext(), 16), sPadding);
        setClipToPadding(false);
        // A transparent selector removes the grid's default press highlight.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setAdapter(new EmotionAdapter(getContext(), expressions));
        setOnItemClickListener((adapterView, view, i, l) -> {
            // Position i indexes expressionChars directly, which relies on the adapter list having
            // the same order as the arrays.
            String emotion = expressionChars[i];
            if (onEmotionClickListener != null) onEmotionClickListener.onEmotionClick(emotion);
        });
    }

    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        this.onEmotionClickListener = listener;
    }

    public interface OnEmotionClickListener {
        void onEmotionClick(String str);
    }

    public static class EmotionAdapter extends BaseAdapter {
        public List<Expression> mEmotions;
        private final Context mContext;

        public EmotionAdapter(Context mContext, List<Expression> emotions) {
            // A null list is replaced by an empty one, so getCount returns 0.
            this.mEmotions = emotions == null ? new ArrayList<>() : emotions;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mEmotions.size();
        }

        @Override
        public Object getItem(int i) {
            return mEmotions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate;
            // Reuses the recycled cell the grid passes in; only new cells are inflated.
            if (view == null) {
                inflate = LayoutInflater.from(mContext).inflate(com.zalrerex.cloudlive.newclassiclive.R.layout.emotion_item_layout, viewGroup, false);
            } else {
                inflate = view;
            }
            ImageView imageView = inflate.findViewById(com.zalrerex.cloudlive.newclassiclive.R.id.image);
            Expression expression = (Expression) getItem(i);
            imageView.setImageResource(expression.getResId());
            return inflate;
        }
    }
}
