/*
 * Plays one path at a time through an Android MediaPlayer drawn on its own SurfaceView.
 * setVideoPath releases any old player, builds a new one with listeners, and prepares it
 * asynchronously in the preparing state; when preparation finishes and the state is still
 * preparing, play starts it. Each state change recorded through setState also tells the state
 * listener; the prepared, completion and error callbacks check the player is still the current
 * one, so a released player's late events are dropped. Positions reported and sought are shifted
 * by a start offset.
 */
package com.zalrerex.sdk.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The SDK's video view: a surface with a MediaPlayer behind it. A path set starts preparing; the
 * video starts once prepared; the listeners hear when it is prepared, when the first frame renders
 * and each state change.
 * States: 0 idle, 1 playing, 2 paused, 3 error, 4 stopped, 5 preparing, 6 completed.
 */
public class MtVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_PREPARING = 5;
    public static final int STATE_COMPLETED = 6;

    public interface OnVideoStateChangeListener {
        void onStateChange(int state, String errorMsg);
    }

    public interface OnPreparedListener {
        void onPrepared(int totalDuration);
    }

    public interface OnRenderingStartListener {
        void onVideoRederingStart();

        void onAudioRederingStart();
    }

    /** The player's volume and position, as the view's users reach them. */
    public class MediaPlayerControl {
        /**
         * Reaches the view's current player, so a control fetched once follows later setVideoPath
         * calls; with no player the volume is dropped.
         */
        public void setVolume(float left, float right) {
            if (player != null) player.setVolume(left, right);
        }
    }

    private final SurfaceView surfaceView;
    private final MediaPlayerControl control = new MediaPlayerControl();
    private MediaPlayer player;
    private String videoPath;
    /**
     * Tracked here rather than asked of MediaPlayer; play, pause, getDuration and the prepared
     * callback decide from it.
     */
    private int currentState = STATE_IDLE;
    private boolean looping;
    private boolean buffer;
    private boolean reconnectWhenOnCompletion = true;
    /**
     * Milliseconds added to the player's position by getCurrentPosition and taken away by
     * seekToByOffset.
     */
    private int startOffset;
    /**
     * Kept apart from the player, so a rate set before or between plays is applied at the next
     * start.
     */
    private float speed = 1f;
    private OnVideoStateChangeListener stateListener;
    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;

    public MtVideoView(Context context) {
        this(context, null);
    }

    public MtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIsLooping(boolean looping) {
        this.looping = looping;
        // Stored too, so each new player made by setVideoPath gets the same looping.
        if (player != null) player.setLooping(looping);
    }

    public void setIsBuffer(boolean buffer) {
        this.buffer = buffer;
    }

    public void setReconnectWhenOnCompletion(boolean reconnect) {
        this.reconnectWhenOnCompletion = reconnect;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener l) {
        stateListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        renderingStartListener = l;
    }

    public MediaPlayerControl getMediaPlayerControl() {
        return control;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String path) {
        setVideoPath(path, false);
    }

    /** Releases any player and prepares a new one for the path. */
    public void setVideoPath(String path, boolean enableCache) {
        releasePlayer();
        videoPath = path;
        // An empty path leaves no player and the state unchanged, so play and the other calls do
        // nothing.
        if (TextUtils.isEmpty(path)) return;
        player = new MediaPlayer();
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            // A player replaced or released since this prepare began is ignored.
            if (mp != player) return;
            // Autostart only from preparing: a stop or an error before preparation ends changes
            // the state and keeps the video from starting.
            if (currentState == STATE_PREPARING) play();
            if (preparedListener != null) preparedListener.onPrepared(mp.getDuration());
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && renderingStartListener != null) {
                renderingStartListener.onVideoRederingStart();
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            if (mp != player) return;
            setState(STATE_COMPLETED, "");
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == player) setState(STATE_ERROR, "play error " + what + "," + extra);
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(path);
            // The display is set only if the surface is ready now; otherwise surfaceCreated sets
            // it later.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            // The preparing state is set before prepareAsync, so the prepared callback sees it and
            // calls play.
            setState(STATE_PREPARING, "");
            player.prepareAsync();
        } catch (Exception e) {
            // A bad data source ends in the error state with the exception's message, or the text
            // "null" when it has none.
            setState(STATE_ERROR, String.valueOf(e.getMessage()));
        }
    }

    private void setState(int state, String msg) {
        currentState = state;
        if (stateListener != null) stateListener.onStateChange(state, msg);
    }

    public void play() {
        if (player == null) return;
        try {
            player.start();
            applySpeed();
            setState(STATE_PLAYING, "");
        } catch (IllegalStateException e) {
            // An IllegalStateException from the player turns into the error state with its
            // message.
            setState(STATE_ERROR, String.valueOf(e.getMessage()));
        }
    }

    /** Plays at this rate (1 is normal), now and after each later start. */
    public void setSpeed(float speed) {
        this.speed = speed;
        // Only a playing player gets the rate now; otherwise play applies it at the next start.
        if (currentState == STATE_PLAYING) applySpeed();
    }

    public float getSpeed() {
        return speed;
    }

    private void applySpeed() {
        if (player == null) return;
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        } catch (RuntimeException ignored) {
            // A player that cannot change its rate plays on at its own.
        }
    }

    /** The video's length in ms, 0 before it is prepared. */
    public int getDuration() {
        // Preparing or idle give 0 without asking the player, whose duration is not valid in those
        // states.
        if (player == null || currentState == STATE_PREPARING || currentState == STATE_IDLE) return 0;
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void pause() {
        // Only a playing video pauses; from any other state this does nothing.
        if (player == null || currentState != STATE_PLAYING) return;
        player.pause();
        setState(STATE_PAUSED, "");
    }

    public void seekTo(int millis) {
        if (player == null) return;
        try {
            player.seekTo(millis);
        } catch (IllegalStateException ignored) {
        }
    }

    /** Seeks to a position counted from the start offset. */
    public void seekToByOffset(int millis) {
        // Example: offset 5000 and millis 8000 seek the player to 3000; a millis below the offset
        // clamps to 0.
        seekTo(Math.max(0, millis - startOffset));
    }

    public void stop() {
        if (player == null) return;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        // The stopped state is set even when the player's stop threw.
        setState(STATE_STOPPED, "");
    }

    public void destroy() {
        releasePlayer();
        // Set to idle directly, not through setState, so the state listener hears nothing.
        currentState = STATE_IDLE;
    }

    private void releasePlayer() {
        if (player != null) {
            // The field is cleared before release, so the callbacks' check against player drops
            // events from the old one.
            MediaPlayer old = player;
            player = null;
            old.release();
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void resetCurrentState() {
        currentState = STATE_IDLE;
    }

    public boolean isVideoPlaying() {
        return currentState == STATE_PLAYING;
    }

    public int getCurrentPosition() {
        if (player == null) return 0;
        try {
            // Adds the start offset, mirroring seekToByOffset: a player at 3000 with offset 5000
            // reports 8000.
            return player.getCurrentPosition() + startOffset;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            try {
                // Attaches a player that was made while no surface existed.
                player.setDisplay(holder);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
