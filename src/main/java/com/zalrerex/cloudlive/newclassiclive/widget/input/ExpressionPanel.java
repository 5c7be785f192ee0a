/*
 * Inflates the emoji panel layout into itself and forwards its three controls to one listener. An
 * emotion tap passes that emotion's string, while the delete and send keys pass nothing. Taps are
 * dropped while no listener is set.
 */
package com.zalrerex.cloudlive.newclassiclive.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalrerex.cloudlive.newclassiclive.R;

/**
 * The input panel's emoji panel: the emoji grid (EmotionView), a delete key and a send key.
 */
public class ExpressionPanel extends FrameLayout {
    public interface OnSelectExpressionListener {
        void onSelectExpression(String content);

        void onDeleteExpression();

        void onSendMessage();
    }

    private OnSelectExpressionListener listener;
    /**
     * Kept as a field, so each reset posts the same Runnable instance.
     */
    private final Runnable hide = () -> setVisibility(GONE);

    public ExpressionPanel(Context context) {
        this(context, null);
    }

    public ExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.new_classic_layout_expression_panel, this, true);
        EmotionView emotionView = findViewById(R.id.emotionView);
        // The listener is read at tap time, so replacing or clearing it later takes effect without
        // rebinding.
        emotionView.setOnEmotionClickListener(str -> {
            if (listener != null) listener.onSelectExpression(str);
        });
        findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (listener != null) listener.onDeleteExpression();
        });
        findViewById(R.id.iv_send).setOnClickListener(v -> {
            if (listener != null) listener.onSendMessage();
        });
    }

    public void setOnSelectExpressionListener(OnSelectExpressionListener listener) {
        this.listener = listener;
    }

    /** Hides the panel on the next pass of the message loop. */
    public void reset() {
        // View.post hands the work to the UI thread, so reset can be called from any thread.
        post(hide);
    }
}
