/* Stand-in for the Agora RTC engine's encoder configuration (io.agora.rtc.video): see README, Stand-ins. */
package io.agora.rtc.video;

/**
 * The local video's encoding: size, frame rate, bitrate.
 */
public class VideoEncoderConfiguration {
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;

    public VideoEncoderConfiguration(int width, int height, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }
}
