/*
 * Shows the multimedia playback overlay and keeps it in step with status callbacks from the SDK
 * listener it implements. An apply callback shows the overlay, picks the mp4 or mp3 look, sizes
 * the bottom bar and resets the progress bar to the media duration; status callbacks then advance
 * progress, drive the rotating icon and hide everything on close. isApplicate marks that media is
 * active, so a later setRect resizes the bar only while it is set, and an optional
 * MediaStatusListener hears about apply and close.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.manager;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.common.utils.TimeUtils;
import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.event.OnMultiMediaStatusChangeListener;
import com.zalrerex.widget.RotateImageView;

public class MultiMediaViewManager implements OnMultiMediaStatusChangeListener{

    private ViewGroup rootLayout;
    private Context context;
    private boolean isMp4;
    private int duration;
    /**
     * Starts at -1, matching no state, so the first rotate call always acts.
     */
    private int lastRotateState = -1;

    ViewGroup videoLayout;
    View videoBottomLayout;
    TextView tvTime;
    ProgressBar timeProgress;
    RotateImageView ivPause;

    private boolean isApplicate;
    private Rect rect;

    private MediaStatusListener mediaStatusListener;

    /**
     * Inflating with attachToRoot true returns the root itself, so the lookups search the whole
     * root; a null root leaves every field null.
     */
    public MultiMediaViewManager(View rootLayout) {
        if(null == rootLayout){
            return;
        }

        context = rootLayout.getContext();

        this.rootLayout = (ViewGroup) rootLayout;
        videoBottomLayout = LayoutInflater.from(context).inflate(R.layout.rtc_layout_otm_multi_media_surface, this.rootLayout, true).findViewById(R.id.bottom_layout);
        videoLayout = rootLayout.findViewById(R.id.fl_multi_media);
        ivPause = (RotateImageView) rootLayout.findViewById(R.id.iv_multi_media_doctype);
        timeProgress = rootLayout.findViewById(R.id.time_progress);
        tvTime = rootLayout.findViewById(R.id.tv_time);
    }

    @Override
    public void onMultiMediaApplicate(int mediaFuncType, int filetype, String path, int duration) {
        this.isApplicate = true;
        this.duration = duration;
        // file type 4 is mp4
        this.isMp4 = 4 == filetype;

        setLayout(isMp4);

        // Progress uses the same units as duration; forcing 0 with the guard off clears progress
        // left from earlier media.
        timeProgress.setMax(duration);
        setProgressBarTime(0, false);

        if(null != this.mediaStatusListener){
            this.mediaStatusListener.onMediaApp(isMp4);
        }
    }

    @Override
    public void onMultiMediaStatusChange(int mediaFuncType, int time, String path) {
        // Cases 1 and 2 only move progress forward; case 3 sets it without the guard so it can
        // move back; cases 4 and 5 stop the icon, 4 also hiding the overlay and reporting close, 5
        // zeroing progress. Other values are ignored.
        switch (mediaFuncType) {
            case 1:
                rotate(0);
                setProgressBarTime(time);
                break;
            case 2:
                setProgressBarTime(time);
                rotate(1);
                break;
            case 3:
                setProgressBarTime(time, false);

                break;
            case 4:
                setVideoAndBottomLayoutVisiable(View.GONE);
                rotate(2);
                isApplicate = false;

                if(null != this.mediaStatusListener){
                    this.mediaStatusListener.onMediaClose();
                }
                break;
            case 5:
                setProgressBarTime(0, false);
                rotate(2);
                break;
        }
    }

    private void setLayout(boolean isMp4) {
        if (null == rootLayout) {
            return;
        }

        ZalreRexLogger.i("setLayout");

        setVideoAndBottomLayoutVisiable(View.VISIBLE);
        setMaxWidth();

        ivPause.setImageResource(isMp4 ? R.mipmap.rtc_icon_mp4 : R.mipmap.rtc_icon_mp3);
        videoLayout.setVisibility(isMp4 ? View.VISIBLE : View.GONE);
    }


    private void setVideoAndBottomLayoutVisiable(int visibility) {
        rootLayout.setVisibility(visibility);
        videoBottomLayout.setVisibility(visibility);
    }


    private void setProgressBarTime(int progress) {
        setProgressBarTime(progress, true);

    }

    /**
     * With isSafe true a lower value is dropped, so progress never moves back: at 30, an update of
     * 28 is ignored and 35 is applied. The label reads elapsed/duration through
     * TimeUtils.displayHHMMSS.
     */
    private void setProgressBarTime(int progress,boolean isSafe) {
        if(isSafe){
            if(timeProgress.getProgress() > progress){
                return;
            }
        }

        timeProgress.setProgress(progress);

        tvTime.setText(TimeUtils.displayHHMMSS(progress) + "/" + TimeUtils.displayHHMMSS(duration));
    }

    /**
     * @param state 0:播放 1:暂停 2:停止
     */
    private void rotate(int state) {
        // Skipping a repeated state keeps repeated play updates from restarting the rotation.
        if (lastRotateState == state) {
            return;
        }
        lastRotateState = state;
        if (state == 0) {
            ivPause.startRotate();
        } else if (state == 1) {
            ivPause.pauseRotate();
        } else {
            ivPause.stopRotate();
        }
    }

    /**
     * The bar width is the root's 16:9 width capped at the root width: height 900 gives 900*16/9 =
     * 1600, kept if the root is 2000 wide and cut to 1200 if it is 1200 wide. For audio a rect
     * with right > 0 overrides this with its own width. Before the root is laid out both sizes
     * read 0.
     */
    private void setMaxWidth() {
        if (null == context || null == rootLayout) {
            return;
        }

        int height = rootLayout.getHeight();
        int width = rootLayout.getWidth();

        int maxWidth = height * 16/9;
        if (maxWidth > width) {
            maxWidth = width;
        }
        if (!isMp4 && null != rect && rect.right > 0) {
            maxWidth = rect.right - rect.left;
        }
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        videoBottomLayout.setLayoutParams(params);
    }

    public void setMediaStatusListener(MediaStatusListener mediaStatusListener) {
        this.mediaStatusListener = mediaStatusListener;
    }

    public void release() {
        isApplicate = false;
    }

    /**
     * Stored for the next setMaxWidth; applied now only while media is active.
     */
    public void setRect(Rect rect) {
        this.rect = rect;

        if(isApplicate){
            setMaxWidth();
        }
        ZalreRexLogger.i("setLayout");
    }

    /**
     * onMediaApp fires after the overlay is shown; onMediaClose fires when status 4 hides it.
     */
    public interface MediaStatusListener{
        void onMediaApp(boolean isMp4);
        void onMediaClose();
    }
}
