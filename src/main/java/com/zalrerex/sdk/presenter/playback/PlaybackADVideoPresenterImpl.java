/*
 * Plays an ad for recorded playback as a time line of clips, each clip a time range with a list of
 * fallback URLs. startADVideo stores the clips and the total length and starts a repeating timer.
 * Each tick runs onTick, which advances the position; playAtTime then picks the clip covering that
 * position and loads, keeps or seeks a single MtVideoView in the container. A failed URL is
 * released so that the next tick tries the clip's next URL, and a failure on the last URL reports
 * an error. Reaching the total length, or calling stopADVideo, tears the view down and notifies
 * the stop and status listeners.
 */
package com.zalrerex.sdk.presenter.playback;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.common.utils.CountTimeUitls;
import com.zalrerex.sdk.config.ADConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.config.VideoViewConfig;
import com.zalrerex.sdk.event.OnADVideoListener;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.http.StatisticalHttp;
import com.zalrerex.sdk.module.VideoInfo;
import com.zalrerex.sdk.presenter.IBaseVideoView;
import com.zalrerex.sdk.widget.MtVideoView;

import java.util.List;

public class PlaybackADVideoPresenterImpl
  implements IBaseVideoView, MtVideoView.OnPreparedListener, MtVideoView.OnVideoStateChangeListener
{
  private OnADVideoStopListener stopListener;
  /**
   * Set by stopADVideo so that play() no longer resumes; cleared by startADVideo and release.
   */
  private boolean stopped;
  private boolean prepared;
  private VideoInfo currentVideo = null;
  protected Context context;
  private String adUrl;
  private OnADVideoListener statusListener;
  protected MtVideoView adVideoView;
  protected ViewGroup adContainer;
  private CountTimeUitls countTimer;
  /**
   * Set when the view reports playing and cleared on error; onPrepared reports to the listener
   * only while it is true.
   */
  private boolean playing;
  /**
   * Ad time line position in milliseconds, measured from the start of the ad.
   */
  private int currentPosition;
  List<VideoInfo> videoInfoList;
  /**
   * -1 means no background colour was configured, and the view keeps its default.
   */
  private int bgColor = -1;
  /**
   * Ad length in milliseconds taken from the transfer; at 0 or less, onTick never ends the ad on
   * its own.
   */
  private int totalDuration;

  public PlaybackADVideoPresenterImpl(Context context)
  {
    this.context = context;
  }

  /**
   * Each progress callback of the timer calls onTick; callers stop any previous timer first so
   * that only one timer drives the time line.
   */
  private void startCountTimer()
  {
    this.countTimer = new CountTimeUitls(0L, 1000L);
    this.countTimer.startTime(new CountTimeUitls.OnLivePlaybackTimerListener()
    {
      public void onFinish()
      {
      }

      public void onProgress(long ticks)
      {
        PlaybackADVideoPresenterImpl.this.onTick();
      }
    });
  }

  private void playAtTime(int time)
  {
    if ((this.videoInfoList == null) || (this.videoInfoList.size() <= 0))
      return;
    int clipCount = this.videoInfoList.size();
    VideoInfo videoInfo = null;
    // Picks the first clip with start <= time < end, and the loop leaves videoInfo null when none
    // matches. For example, clips [0,5000) and [5000,12000) with time 7000 select the second clip.
    for (int index = 0; index < clipCount; index++)
    {
      videoInfo = this.videoInfoList.get(index);
      int startTime = videoInfo.getStartTime();
      int endTime = videoInfo.getEndTime();
      if ((startTime <= time) && (time < endTime))
        break;
      if (index == clipCount - 1)
        videoInfo = null;
    }
    this.currentVideo = videoInfo;
    if (this.currentVideo == null)
      return;
    try
    {
      if ((this.currentVideo.getUrlList() != null) && (this.currentVideo.getUrlList().size() > 0))
      {
        // Skips empty URLs from the clip's current index onward and saves the index it reaches. A
        // current index past the list leaves url empty.
        String url = "";
        int urlCount = this.currentVideo.getUrlList().size();
        int urlIndex = this.currentVideo.getCurrentIndex();
        if (urlIndex < urlCount)
          url = this.currentVideo.getUrlList().get(urlIndex);
        while (TextUtils.isEmpty(url))
        {
          if (urlIndex + 1 >= urlCount)
            break;
          urlIndex++;
          url = this.currentVideo.getUrlList().get(urlIndex);
          this.currentVideo.setCurrentIndex(urlIndex);
        }
        if (TextUtils.isEmpty(url))
        {
          if ((!isVideoActive(this.adVideoView)) && ((this.adContainer == null) || (this.adVideoView == null) || (this.adContainer.indexOfChild(this.adVideoView) <= -1)))
            return;
          releaseVideoView();
          return;
        }
        // The same clip is already loaded and neither idle nor stopped, so it seeks only when the drift
        // exceeds 2000 ms.
        if ((this.adVideoView != null) && (this.currentVideo.getUrlList().contains(this.adVideoView.getVideoPath())) && (this.adVideoView.getCurrentState() != MtVideoView.STATE_IDLE) && (this.adVideoView.getCurrentState() != MtVideoView.STATE_STOPPED))
        {
          if (Math.abs(time - this.adVideoView.getCurrentPosition()) <= 2000)
            return;
          int state = this.adVideoView.getCurrentState();
          if ((state == MtVideoView.STATE_IDLE) || (state == MtVideoView.STATE_STOPPED))
            return;
          this.adVideoView.setStartOffset(this.currentVideo.getStartTime());
        }
        else
        {
          startVideo(url, this.currentVideo.getStartTime());
          // A new clip loads at its own start offset and needs a seek only when time is more than
          // 2000 ms past that start. For example, with start 5000, time 7000 plays from the start
          // and time 8000 seeks.
          if ((this.adVideoView == null) || (time - this.currentVideo.getStartTime() <= 2000))
            return;
        }
        this.adVideoView.seekToByOffset(time);
      }
    }
    catch (Exception e)
    {
      // Any exception while choosing or loading a URL goes to the status listener with status 3
      // and the exception text.
      if (this.statusListener != null)
        this.statusListener.onADVideoStatusChange(3, e.toString());
    }
  }

  private void reportError(String errorMsg)
  {
    stopCountTimer();
    if (this.statusListener == null)
      return;
    this.statusListener.onADVideoStatusChange(4, errorMsg);
  }

  private boolean isVideoActive(MtVideoView videoView)
  {
    int state;
    if (videoView != null)
      state = videoView.getCurrentState();
    else
      state = MtVideoView.STATE_IDLE;
    // Only playing, paused and preparing count as active. A null view is inactive.
    return (videoView != null) && ((state == MtVideoView.STATE_PLAYING) || (state == MtVideoView.STATE_PREPARING) || (state == MtVideoView.STATE_PAUSED));
  }

  private void stopCountTimer()
  {
    if (this.countTimer == null)
      return;
    this.countTimer.stopTime();
    this.countTimer = null;
  }

  /**
   * When the view is active, its reported position becomes the time line. Otherwise the position
   * moves on by a fixed 500 ms, so the ad still ends when a clip cannot play. For example, with
   * total 15000 and a stall at 14500, the next tick reaches 15000 and finishes the ad.
   */
  final void onTick()
  {
    if (isVideoActive(this.adVideoView))
      this.currentPosition = this.adVideoView.getCurrentPosition();
    else
      this.currentPosition += 500;
    if ((this.totalDuration > 0) && (this.currentPosition >= this.totalDuration))
    {
      releaseVideoView();
      stopCountTimer();
      notifyStopListener();
      if (this.statusListener == null) {
          return;
      }
      this.statusListener.onADVideoStatusChange(3, "");
    }
    else
    {
      playAtTime(this.currentPosition);
      if (this.statusListener == null)
        return;
      // Remaining time is sent in whole seconds, rounded down: total 15000 at position 9300 gives
      // 5.
      this.statusListener.OnADCountDownTime((this.totalDuration - this.currentPosition) / 1000);
    }
  }

  private void notifyStopListener()
  {
    if (this.stopListener == null)
      return;
    this.stopListener.onADVideoStop();
  }

  /**
   * Stops, detaches and destroys the view; the next playAtTime that needs one creates it again
   * through startVideo.
   */
  private void releaseVideoView()
  {
    if (this.adVideoView == null)
      return;
    this.adVideoView.stop();
    if (this.adContainer != null)
      this.adContainer.removeView(this.adVideoView);
    this.adVideoView.destroy();
    this.adVideoView = null;
  }

  @Override
  public void addADVideoViewToContainer()
  {
    // Adds the view at most once, and only when both the view and the container exist.
    if ((this.adVideoView == null) || (this.adContainer == null) || (this.adContainer.indexOfChild(this.adVideoView) >= 0))
      return;
    this.adContainer.addView(this.adVideoView);
  }

  @Override
  public void initADVideoView()
  {
    if (this.context == null)
      return;
    // Each call builds a fresh view with this presenter as its prepared and state listener;
    // callers check for an existing view first.
    this.adVideoView = new MtVideoView(this.context);
    if (this.bgColor != -1)
      this.adVideoView.setBackgroundColor(this.bgColor);
    this.adVideoView.setOnVideoStateChangeListener(this);
    this.adVideoView.setOnPreparedListener(this);
  }

  @Override
  public void onPrepared(int duration)
  {
    this.prepared = true;
    if ((this.statusListener != null) && (this.playing))
      this.statusListener.onADVideoStatusChange(2, "");
  }

  @Override
  public void onStateChange(int status, String err)
  {
    String url = "";
    // Quality statistics for every state change, and error details on errors, are sent only when
    // MtConfig.isProxy is false.
    if (!MtConfig.isProxy)
    {
      if(adVideoView != null) {
          url = adVideoView.getVideoPath();
      } else {
          url = "url is empty";
      }
      QualityStatistical.getInstance().startSendStatistical(url, status);
    }
    switch(status)
    {
      case MtVideoView.STATE_PLAYING:
        this.playing = true;
        break;
      case MtVideoView.STATE_ERROR:
        this.playing = false;
        if (!MtConfig.isProxy) {
          String adStrType = MtConfig.playType == 1 ? "4" : "5";
          StatisticalHttp.sendStatistical(url, err, StatisticalConfig.cid, adStrType, StatisticalConfig.pid, StatisticalConfig.rid, StatisticalConfig.xid, MtConfig.hostGroup);
        }
        // When more URLs remain after an error, the failed view is released and the index moves
        // on. The next tick's playAtTime then loads the next URL in a new view.
        if (this.currentVideo != null && this.currentVideo.getUrlList() != null && this.currentVideo.getCurrentIndex() < this.currentVideo.getUrlList().size() - 1)
        {
          releaseVideoView();
          currentVideo.setCurrentIndex(currentVideo.getCurrentIndex() + 1);
        }
        else
        {
          reportError(err);
        }
        break;
    }
  }

  public void pause()
  {
    stopCountTimer();
    // Stopping the timer freezes the time line. Only a playing view is paused.
    if ((this.adVideoView == null) || (this.adVideoView.getCurrentState() != MtVideoView.STATE_PLAYING))
      return;
    this.adVideoView.pause();
  }

  public void play()
  {
    // Ignored after stopADVideo. Resumes only from paused, and restarts the timer.
    if (this.stopped)
      return;
    if ((this.adVideoView == null) || (this.adVideoView.getCurrentState() != MtVideoView.STATE_PAUSED))
      return;
    this.adVideoView.play();
    stopCountTimer();
    startCountTimer();
  }

  @Override
  public void release()
  {
    // Also drops the context and the container. A later startADVideo therefore only notifies the
    // stop listener, which is cleared too, and returns, because no public method sets the context
    // again.
    releaseVideoView();
    stopCountTimer();
    this.context = null;
    this.adContainer = null;
    this.stopListener = null;
    this.statusListener = null;
    this.adUrl = null;
    this.playing = false;
    this.stopped = false;
  }

  public void setADVideoContainer(ViewGroup container)
  {
    this.adContainer = container;
  }

  public void setADVideoContainerConfig(VideoViewConfig config)
  {
    if (config == null)
      return;
    this.bgColor = config.getBgColor();
  }

  public void setAdVideoStatusChangeListener(OnADVideoListener listener)
  {
    this.statusListener = listener;
  }

  public void setOnADVideoStopListener(OnADVideoStopListener listener)
  {
    this.stopListener = listener;
  }

  @Override
  public void startADVideo(TipVideoDataTransfer transfer)
  {
    // A missing context, container or transfer counts as an immediate end: the stop listener is
    // told and nothing plays.
    if ((this.context == null) || (this.adContainer == null) || (transfer == null))
    {
      notifyStopListener();
      return;
    }
    this.videoInfoList = transfer.getVideoInfoList();
    this.totalDuration = transfer.getTotalDuration();
    // A new ad starts at the beginning of its time line, and play() works again.
    this.currentPosition = 0;
    this.stopped = false;
    ADConfig adConfig = new ADConfig();
    // ADConfig receives the length in whole seconds, so 15500 ms gives 15.
    adConfig.setDuration(this.totalDuration / 1000);
    adConfig.setSkipAD(transfer.isSkipAd());
    if (this.statusListener != null)
      this.statusListener.onADPrepare(adConfig);
    stopCountTimer();
    startCountTimer();
  }

  /**
   * Does nothing for an empty URL or without a context. Otherwise it reuses or creates the view,
   * attaches it, and sets the offset before the path.
   */
  public void startVideo(String url, int startOffset)
  {
    if (TextUtils.isEmpty(url) || this.context == null) {
        return;
    }
    if (this.adVideoView == null) {
      initADVideoView();
    }
    addADVideoViewToContainer();
    adVideoView.setStartOffset(startOffset);
    adVideoView.setVideoPath(url);
  }

  @Override
  public void stopADVideo() {
    // stopped is set first so that a later play() cannot resume; the stop listener is notified
    // before the status listener gets status 5.
    stopped = true;
    stopCountTimer();
    releaseVideoView();
    notifyStopListener();
    if(statusListener == null) return;
    statusListener.onADVideoStatusChange(5, "");
  }

  public static abstract interface OnADVideoStopListener
  {
    public abstract void onADVideoStop();
  }
}
