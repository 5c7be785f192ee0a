/* Stand-in for the Agora RTC engine's video canvas (io.agora.rtc.video): see README, Stand-ins. */
package io.agora.rtc.video;

import android.view.View;

/**
 * Where a uid's video renders: the view and its render mode.
 */
public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
