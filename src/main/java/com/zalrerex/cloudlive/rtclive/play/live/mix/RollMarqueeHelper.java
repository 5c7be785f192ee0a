package com.zalrerex.cloudlive.rtclive.play.live.mix;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.sdk.module.RollEntity;

/**
 * The roll notice bar: the notice's text scrolls through the bar for the notice's duration (in
 * seconds), then the bar hides; a notice with a link tells its click to the listener. A new notice
 * replaces the one shown.
 */
public class RollMarqueeHelper {
    private final LinearLayout rollLayout;
    private final TextView tvContent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide;
    private RollClickListener rollClickListener;

    public interface RollClickListener {
        void onTextClick(String link);
    }

    public RollMarqueeHelper(LinearLayout rollLayout) {
        this.rollLayout = rollLayout;
        tvContent = rollLayout.findViewById(R.id.tv_roll_content);
        hide = () -> rollLayout.setVisibility(View.GONE);
    }

    public void setRollClickListener(RollClickListener listener) {
        rollClickListener = listener;
    }

    public void setRollEntity(RollEntity rollEntity) {
        if (rollEntity == null || TextUtils.isEmpty(rollEntity.getContent())) {
            return;
        }
        handler.removeCallbacks(hide);
        tvContent.setText(rollEntity.getContent());
        // A marquee TextView scrolls only while selected.
        tvContent.setSelected(true);
        final String link = rollEntity.getLink();
        tvContent.setOnClickListener(TextUtils.isEmpty(link) ? null : v -> {
            if (rollClickListener != null) rollClickListener.onTextClick(link);
        });
        rollLayout.setVisibility(View.VISIBLE);
        if (rollEntity.getDuration() > 0) {
            handler.postDelayed(hide, rollEntity.getDuration() * 1000L);
        }
    }

    public void release() {
        handler.removeCallbacks(hide);
    }
}
