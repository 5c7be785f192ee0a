package com.zalrerex.rtc.openlive.agora;

/**
 * The local side of the engine: the uid, the client role (1 broadcaster, 2 audience) and the
 * channel joined.
 */
public class EngineConfig {
    public int mUid;
    public int mClientRole = 2;
    public String mChannel;
}
