/* Stand-in for the Agora RTC engine (io.agora.rtc.RtcEngine, native, can't load here): see README, Stand-ins. */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's called members, over an in-memory set of channels shared by every engine of the
 * process: joining tells the joiner (onJoinChannelSuccess) and the others (onUserJoined); leaving
 * tells the others (onUserOffline). An empty token or channel is refused (onError 110 / 102).
 * The engine's local state (role, muted audio, local video, canvases, mirror, beauty) is kept to
 * be read back.
 */
public class RtcEngine {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    /** Every channel: its members (uid -> their engine; a remote member added by a test has none). */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new ConcurrentHashMap<>();
    private static final List<RtcEngine> ENGINES = new CopyOnWriteArrayList<>();

    public final String appId;
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    public int clientRole = CLIENT_ROLE_AUDIENCE;
    public boolean localAudioMuted;
    public boolean allRemoteAudioMuted;
    public boolean localVideoEnabled = true;
    public boolean previewing;
    public boolean beauty;
    public int mirrorMode;
    public int cameraSwitches;
    public int playbackSignalVolume = 100;
    public boolean webSdkInteroperability;
    public VideoEncoderConfiguration encoderConfiguration;
    public LiveTranscoding liveTranscoding;
    public final Set<String> publishUrls = ConcurrentHashMap.newKeySet();
    public VideoCanvas localCanvas;
    public final Map<Integer, VideoCanvas> remoteCanvases = new ConcurrentHashMap<>();
    public final Map<Integer, Integer> remoteStreamTypes = new ConcurrentHashMap<>();

    protected RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) throw new Exception("invalid app id");
        RtcEngine engine = new RtcEngine(appId, handler);
        ENGINES.add(engine);
        return engine;
    }

    public static synchronized void destroy() {
        for (RtcEngine e : ENGINES) e.leaveChannel();
        ENGINES.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** The uids in a channel. */
    public static List<Integer> members(String channel) {
        Map<Integer, RtcEngine> m = CHANNELS.get(channel);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.keySet());
    }

    /** The engines made so far (this process). */
    public static List<RtcEngine> engines() {
        return new ArrayList<>(ENGINES);
    }

    /** A member on another device joins a channel: its engines there hear onUserJoined. */
    public static void remoteJoin(String channel, int uid) {
        Map<Integer, RtcEngine> m = CHANNELS.computeIfAbsent(channel, k -> new ConcurrentHashMap<>());
        m.put(uid, NONE);
        for (Map.Entry<Integer, RtcEngine> e : m.entrySet()) {
            if (e.getKey() != uid && e.getValue() != NONE) e.getValue().handler.onUserJoined(uid, 0);
        }
    }

    /** A member on another device leaves: the others hear onUserOffline (reason 0, quit). */
    public static void remoteLeave(String channel, int uid) {
        Map<Integer, RtcEngine> m = CHANNELS.get(channel);
        if (m == null || m.remove(uid) == null) return;
        for (RtcEngine e : m.values()) if (e != NONE) e.handler.onUserOffline(uid, 0);
    }

    private static final RtcEngine NONE = new RtcEngine("", new IRtcEngineEventHandler() {
    });

    /**
     * Callbacks run on the calling thread before this returns, whereas the engine reports them
     * later from its own thread; uid 0 stays 0 instead of being assigned, and a second join leaves
     * the first channel rather than being rejected.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // A null or empty token is refused here, though the engine takes a null token for a
        // project without token authentication.
        if (token == null || token.isEmpty()) {
            handler.onError(110);
            return -2;
        }
        if (channelName == null || channelName.isEmpty()) {
            handler.onError(102);
            return -2;
        }
        leaveChannel();
        channel = channelName;
        uid = optionalUid;
        Map<Integer, RtcEngine> m = CHANNELS.computeIfAbsent(channelName, k -> new ConcurrentHashMap<>());
        List<Integer> others = new ArrayList<>(m.keySet());
        m.put(uid, this);
        handler.onJoinChannelSuccess(channelName, uid, 0);
        // Members are announced whatever their client role, whereas in live broadcasting the
        // engine tells only of hosts.
        for (Integer other : others) handler.onUserJoined(other, 0);
        for (Integer other : others) {
            RtcEngine e = m.get(other);
            if (e != null && e != NONE) e.handler.onUserJoined(uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        Map<Integer, RtcEngine> m = CHANNELS.get(channel);
        if (m != null) {
            m.remove(uid);
            for (RtcEngine e : m.values()) if (e != NONE) e.handler.onUserOffline(uid, 0);
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        channel = null;
        handler.onLeaveChannel(stats);
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public int getUid() {
        return uid;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /**
     * This and the setters below only record the value to be read back; no audio or video is
     * captured, sent or played.
     */
    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas != null) remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        remoteStreamTypes.put(uid, streamType);
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        cameraSwitches++;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        webSdkInteroperability = enabled;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackSignalVolume = volume;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled) {
        beauty = enabled;
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        mirrorMode = mode;
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        liveTranscoding = transcoding;
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        publishUrls.add(url);
        // Success is reported at once for each url, though no stream is pushed.
        handler.onStreamPublished(url, 0);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        return 0;
    }
}
