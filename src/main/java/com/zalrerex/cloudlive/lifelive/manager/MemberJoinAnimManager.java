package com.zalrerex.cloudlive.lifelive.manager;

import android.view.View;
import android.widget.TextView;

import com.zalrerex.cloudlive.lifelive.R;

/**
 * Shows "nickname 来了" in the member-enter tip (its tvContent) for a while each time a member
 * joins; a later join replaces the text and restarts the time.
 */
public class MemberJoinAnimManager {
    private static final long SHOW_MILLIS = 2000;
    private final View tipsView;
    private final TextView contentView;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            tipsView.setVisibility(View.INVISIBLE);
        }
    };

    public MemberJoinAnimManager(View tipsView) {
        this.tipsView = tipsView;
        this.contentView = tipsView.findViewById(R.id.tvContent);
    }

    public void show(String nickname) {
        contentView.setText(tipsView.getContext().getString(cn.xingto.shenmangtalk.R.string.life_member_joined, nickname));
        tipsView.removeCallbacks(hide);
        tipsView.setVisibility(View.VISIBLE);
        tipsView.postDelayed(hide, SHOW_MILLIS);
    }

    public void release() {
        tipsView.removeCallbacks(hide);
    }
}
