/*
 * Shows a closable scrolling announcement from a RollEntity and removes itself from its parent
 * when closed, when given null data, or when the entity's duration runs out. setData fills the
 * marquee, starts scrolling and replaces any running countdown; close stops scrolling, detaches
 * the view and cancels the countdown. Tapping the text opens the entity's link through an
 * ACTION_VIEW intent.
 */
package com.zalrerex.cloudlive.newclassiclive.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrerex.cloudlive.newclassiclive.R;
import com.zalrerex.sdk.module.RollEntity;
import com.zalrerex.widget.MarqueeTextView;

public class RollAnnounceView extends FrameLayout {
    /**
     * Entity from the latest setData call; the text click reads its link, so with a null entity
     * taps do nothing.
     */
    private RollEntity mRollEntity;
    private MarqueeTextView marqueeTextView;
    private CountDownTimer countDownTimer;

    public RollAnnounceView(Context context) {
        super(context);
        init(context);
    }

    public RollAnnounceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RollAnnounceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.new_classic_layout_roll_announce, this, true);
        ImageView closeView = root.findViewById(R.id.ivClose);
        marqueeTextView = root.findViewById(R.id.marqueeView);

        closeView.setOnClickListener(v -> {
            close();
        });
        marqueeTextView.setOnClickListener(v -> {
            // A missing or empty link leaves nothing to open, so the tap is ignored.
            if (mRollEntity == null || TextUtils.isEmpty(mRollEntity.getLink())) {
                return;
            }
            Uri uri = Uri.parse(mRollEntity.getLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        });
    }

    /**
     * Reached from the close button, from the timer's end and from setData(null); removal is
     * skipped once the view has no parent.
     */
    public void close() {
        marqueeTextView.stop();
        ViewParent parent = getParent();
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setData(RollEntity rollEntity) {
        mRollEntity = rollEntity;

        if (rollEntity == null) {
            close();
            return;
        }

        marqueeTextView.setText(rollEntity.getContent());
        marqueeTextView.start();
        // Cancel the earlier timer so an older duration cannot close the newly shown announcement.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Duration is taken as seconds: 30 gives 30 * 1000L = 30000 ms, with the long literal
        // keeping the product in long arithmetic. The one-second ticks do nothing; only onFinish
        // acts.
        countDownTimer = new CountDownTimer(rollEntity.getDuration() * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                close();
            }
        };
        countDownTimer.start();
    }


    //滚动
    public void start() {
        marqueeTextView.start();
    }

    public void stop() {
        marqueeTextView.stop();
    }
}
