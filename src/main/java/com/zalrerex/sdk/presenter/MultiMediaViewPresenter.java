/*
 * Drives one MtVideoView for shared media from remote commands and reports its status back.
 * onApplicate and addMultiMediaViewContainer create the view, attach it to the container and load
 * the url. Play, pause and seek commands that arrive before onPrepared are parked in position and
 * lastCmdType, and restoreState replays them; once the first frame renders, any non-play command
 * is applied again as a pause. mediaData keeps the latest command, url and type across view
 * teardown, so a new container can rebuild the same state. Status codes go to a listener fetched
 * on each call, and a one-second scheduled task reports the position after video state 1.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnMultiMediaStatusChangeListener;
import com.zalrerex.sdk.module.MediaData;
import com.zalrerex.sdk.widget.MtVideoView;
import com.zalrerex.utils.HandlerUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MultiMediaViewPresenter implements IMultiMediaViewDispatcher, MtVideoView.OnVideoStateChangeListener, MtVideoView.OnPreparedListener, MtVideoView.OnRenderingStartListener {
    private Context context;
    private ViewGroup container;
    MtVideoView videoView;
    /**
     * Volatile because the timing task reads it on the executor thread; it is set false whenever a
     * source is loaded and true in onPrepared.
     */
    private volatile boolean prepared;//是否已完成媒体准备，false-拉流中，true-可操作状态
    private boolean ready = false;
    private boolean rendering = false;//接收到第一帧数据
    /**
     * -1 means no cached target; it is also cleared on completion, on stop and when seeking a
     * completed view.
     */
    private int position = -1;//缓存的操作毫秒数
    /**
     * -1 means no command; restoreState reloads it from mediaData.
     */
    private int lastCmdType;//最后一条消息
    /**
     * Milliseconds from onPrepared; while it is -1, the near-end checks never fire.
     */
    private int duration = -1;

    private OnMultiMediaStatusChangeListener statusListener;

    private int docType;
    /**
     * Outlives videoView: resetState leaves it untouched, so addMultiMediaViewContainer can
     * rebuild from it.
     */
    private MediaData mediaData;
    /**
     * Created by the first startTiming and shut down only by release.
     */
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> timingFuture;

    private int id;
    private String title;
    private String url;

    public MultiMediaViewPresenter(Context context) {
        this.context = context;
        mediaData = new MediaData();
    }

    /**
     * Reports status 2 in whole seconds, then pauses and seeks; seekVideo also reports status 3,
     * or reports completion when the time is within 2000 ms of the end.
     */
    private void pauseAt(int time) {
        stopTiming();
        if (getStatusListener() != null && videoView != null) {
            getStatusListener().onMultiMediaStatusChange(2, time / 1000, "");
        }
        pauseVideo();
        seekVideo(time);
    }

    private void setVideoSource(String mediaUrl, boolean enableCache) {
        if (null != videoView) {
            videoView.setVideoPath(mediaUrl, enableCache);
        }
    }

    /**
     * Looks the listener up under 4118 on every call instead of caching it, so a replaced listener
     * takes effect at once.
     */
    final OnMultiMediaStatusChangeListener getStatusListener() {
        statusListener = (OnMultiMediaStatusChangeListener) ListenerManager.getInstance().getListener(4118);
        return statusListener;
    }

    /**
     * Writes to mediaData as well, because restoreState reads the command back from there.
     */
    private void recordCommand(int cmdType) {
        lastCmdType = cmdType;
        if (mediaData != null) {
            mediaData.setLastCmdType(cmdType);
        }
    }

    private void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * seek操作
     */
    private void seekVideo(int time) {
        // Near the end, the seek turns into a pause plus a status 5 report.
        if (isNearDuration(time)) {
            pauseVideo();
            notifyCompleted();
            return;
        }
        if (videoView != null) {
            if (getStatusListener() != null && videoView != null) {
                getStatusListener().onMultiMediaStatusChange(3, time / 1000, "");
            }
            // A completed view is reset before seekTo, and the cached target is cleared.
            if (videoView.getCurrentState() == MtVideoView.STATE_COMPLETED) {
                position = -1;
                videoView.resetCurrentState();
            }
            videoView.seekTo(time);
        }
    }

    /**
     * Runs from onPrepared after prepared is true, so the onSeek and playAt calls act at once
     * instead of parking again. It skips replay when the target equals the duration. A pause is
     * applied only for docType 4 with a rendered frame; otherwise onFirstFrame applies it later.
     */
    private void restoreState() {
        if (mediaData != null) {
            lastCmdType = mediaData.getLastCmdType();
        }
        if (lastCmdType == -1) {
            return;
        }
        //目标时间如果已经播完并不自动播放
        if (position != -1 && position == duration) {
            return;
        }

        switch (lastCmdType) {
            case 1:
                playAt(position);
                break;
            case 2:
                if (docType == 4 && rendering) {
                    pauseAt(position);
                }
                break;
            case 3:
                onSeek(position);
                break;
            default:
                break;
        }
    }

    /**
     * 从指定时间开始播放。
     *
     * @param time 播放时间毫秒
     */
    private void playAt(int time) {
        ZalreRexLogger.i("getCurrentState：" + videoView.getCurrentState());
        if (videoView == null) {
            return;
        }

        // Will not play from within 2000 ms of the end: with a duration of 60000, a start at 59000
        // returns with position unchanged.
        if (isNearDuration(time)) {
            return;
        }

        position = time;

        videoView.getCurrentPosition();
        // Seeks first and then starts playback only if the view is not already playing, so a play
        // command on a running view just jumps.
        seekVideo(time);
        if (!videoView.isVideoPlaying()) {
            videoView.play();
        }
    }

    /**
     * 开始渲染第一帧。
     */
    private void onFirstFrame() {
        // From here on, onPause applies pauses directly. With no command, the view is held paused
        // on its first frame. A pause or seek command becomes a pause at the time stored in
        // mediaData, while a play command leaves playback running.
        rendering = true;
        if (isNearDuration(position)) {
            pauseVideo();
            notifyCompleted();
            return;
        }
        if (lastCmdType == -1) {
            pauseVideo();
            return;
        }
        if (lastCmdType != 1) {
            pauseAt(mediaData.getTime());
        }
    }

    /**
     * True only with a known duration and a target less than 2000 ms from it on either side: with
     * a duration of 60000, 58500 is near and 57000 is not.
     */
    private boolean isNearDuration(int seekTime) {
        return duration != -1 && duration != -1 && Math.abs(seekTime - duration) < 2000;
    }

    /**
     * Stops the position reports and sends status 5 with the duration in whole seconds.
     */
    private void notifyCompleted() {
        stopTiming();
        if (getStatusListener() != null) {
            getStatusListener().onMultiMediaStatusChange(5, duration / 1000, "");
        }
    }

    /**
     * Posts to the UI thread and, only for a view that is playing, pauses and resumes it and makes
     * it visible.
     */
    final void refreshOnUiThread() {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoView != null && videoView.isVideoPlaying()) {
                    videoView.pause();
                    videoView.play();
                    videoView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Clears the per-source fields after the view is destroyed; mediaData keeps its values.
     */
    private void resetState() {
        prepared = false;
        ready = false;
        rendering = false;
        position = -1;
        lastCmdType = -1;
        duration = -1;
        docType = -1;
        id = -1;
        title = "";
        url = "";
    }

    /**
     * Builds the view only once and only while a context exists, so after release no view is
     * created. It registers this presenter for state, prepared and first-frame callbacks.
     */
    protected void initVideoView() {
        if (null != context && videoView == null) {
            videoView = new MtVideoView(context);
            videoView.setIsBuffer(true);
            videoView.setReconnectWhenOnCompletion(false);
            videoView.setOnVideoStateChangeListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnRenderingStartListener(this);
        }
    }

    /**
     * 设置直播显示容器
     */
    public void addMultiMediaViewContainer(ViewGroup container) {
        // Attaching the same container again does nothing; otherwise the view first leaves its old
        // parent.
        if (this.container == container) {
            return;
        }

        if (videoView != null && null != videoView.getParent()) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        this.container = container;

        if (mediaData != null) {
            // Nothing is rebuilt when the stored operate type is -1 or 4, the value onStop writes.
            if (mediaData.getOperateType() == -1 || mediaData.getOperateType() == 4) {
                return;
            }

            // After resetState the url field is empty, so url and docType come back from
            // mediaData.
            if (TextUtils.isEmpty(url)) {
                url = mediaData.getUrl();
                docType = mediaData.getDocType();
            }
        }
        initVideoView();

        addMultiMediaViewToContainer();
        prepared = false;
        setVideoSource(url, docType == 4);

        // Replays the stored command while prepared is false: onPlay and onPause only park their
        // target, while onSeek also seeks at once.
        if (mediaData.getOperateType() == 1) {
            onPlay(mediaData.getUrl(), mediaData.getTime());
        } else if (mediaData.getOperateType() == 3) {
            onSeek(mediaData.getTime());
        } else if (mediaData.getOperateType() == 2) {
            onPause(mediaData.getTime());
        }
    }

    public void addMultiMediaViewToContainer() {
        if (videoView != null && null != container && container.indexOfChild(videoView) < 0) {
            container.addView(videoView);
        }
    }

    @Override
    public void onApplicate(String url, int id, int type, String title) {
        this.id = id;
        this.docType = type;
        this.title = title;
        this.url = url;
        if (mediaData != null) {
            mediaData.setOperateType(0);
            mediaData.setId(id);
            mediaData.setUrl(url);
            mediaData.setDocType(type);
            mediaData.setTitle(title);
        }

        // Without a container only the metadata is kept; addMultiMediaViewContainer loads the
        // media later.
        if (container == null) {
            return;
        }

        initVideoView();

        addMultiMediaViewToContainer();
        // Cleared before loading so that commands arriving during loading are parked.
        prepared = false;
        setVideoSource(url, type == 4);
    }

    @Override
    public void onAudioRederingStart() {
        // For docType 4, only onVideoRederingStart counts as the first frame.
        if (4 == docType) {
            return;
        }
        onFirstFrame();
    }

    @Override
    public void onPause(int time) {
        if (mediaData != null) {
            mediaData.setOperateType(2);
            mediaData.setTime(time);
        }

        // Before preparation the pause is parked for restoreState. After preparation but before
        // the first frame it is not applied here, and onFirstFrame later pauses at the time just
        // stored in mediaData.
        if (!prepared) {
            position = time;
            recordCommand(2);
            return;
        }

        //媒体首帧已渲染
        if (rendering) {
            pauseAt(time);
        }
    }

    @Override
    public void onPlay(String url, int time) {
        if (mediaData != null) {
            mediaData.setOperateType(1);
            mediaData.setUrl(url);
            mediaData.setTime(time);
        }

        if (!prepared) {
            position = time;
            recordCommand(1);
            return;
        }

        playAt(time);
    }

    @Override
    public void onPrepared(int duration) {
        // The duration is in milliseconds and reported in whole seconds, so 95500 is sent as 95.
        this.duration = duration;
        mediaData.setDuration(duration);
        if (getStatusListener() != null) {
            getStatusListener().onMultiMediaApplicate(id, docType, title, duration / 1000);
        }
        // Must be true before restoreState so that the replayed command runs instead of being
        // parked again.
        prepared = true;
        restoreState();
    }

    @Override
    public void onSeek(int time) {
        if (mediaData != null) {
            mediaData.setOperateType(3);
            mediaData.setTime(time);
        }
        // Seeks at once even before preparation, and also parks the target for replay.
        seekVideo(time);

        if (!prepared) {
            position = time;
            recordCommand(3);
        }
    }

    @Override
    public void onStateChange(int state, String msg) {
        // State 1 starts the one-second reports and states 2 and 4 stop them. State 3 stops them
        // and passes msg on as status 6, and state 6 clears the target and reports completion.
        switch (state) {
            case 1: {
                startTiming();
                break;
            }
            case 2: {
                stopTiming();
                break;
            }

            case 3: {
                stopTiming();
                if (getStatusListener() != null) {
                    getStatusListener().onMultiMediaStatusChange(6, 0, msg);
                }
                break;
            }

            case 6: {
                position = -1;
                notifyCompleted();
                break;
            }

            case 4: {
                stopTiming();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onStop() {
        // Operate type 4 makes a later addMultiMediaViewContainer skip rebuilding.
        if (mediaData != null) {
            mediaData.setOperateType(4);
            mediaData.setLastCmdType(4);
            mediaData.setTime(0);
        }
        position = -1;
        // Destroys the view and resets state before status 4 is reported.
        stopMultiMediaView();
        stopTiming();
        if (getStatusListener() != null) {
            getStatusListener().onMultiMediaStatusChange(4, 0, "");
        }
    }

    @Override
    public void onVideoRederingStart() {
        onFirstFrame();
    }

    /**
     * Shuts the executor down and drops the context, so initVideoView creates no view after this.
     */
    public void release() {
        stopMultiMediaView();
        stopTiming();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        context = null;
        container = null;
        statusListener = null;
    }


    public void startTiming() {
        // Cancels a running task first, so repeated state-1 callbacks do not stack reporters.
        if (executor != null && !executor.isShutdown()) {
            stopTiming();
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reads the field once into a local, since stopMultiMediaView may null it while
                // the task runs.
                MtVideoView view = videoView;
                if (prepared && view != null) {
                    // The position is in milliseconds and reported in whole seconds, so 12900 is
                    // sent as 12.
                    int seconds = (int) (view.getCurrentPosition() / 1000);
                    if (getStatusListener() != null) {
                        getStatusListener().onMultiMediaStatusChange(1, seconds, "");
                    }
                }
            }
        };

        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // The first report comes one second after the start, then one every second.
        timingFuture = executor.scheduleAtFixedRate(runnable, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Returns at once when no view exists; otherwise it detaches and destroys the view and resets
     * state.
     */
    public void stopMultiMediaView() {
        if (null == videoView) {
            return;
        }

        if (container != null) {
            container.removeView(videoView);
        }
        videoView.destroy();
        videoView = null;
        resetState();
    }

    public void stopTiming() {
        if (timingFuture != null) {
            // cancel(true) also interrupts a report that is running.
            timingFuture.cancel(true);
        }
        timingFuture = null;
    }
}
