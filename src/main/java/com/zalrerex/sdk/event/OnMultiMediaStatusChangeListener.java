package com.zalrerex.sdk.event;

/**
 * Told of the multimedia (inserted video/audio) player: status (1 play, 2 pause, 3 seek, 4 stop, 5 done), time in seconds, path.
 */
public interface OnMultiMediaStatusChangeListener {
    void onMultiMediaStatusChange(int status, int time, String path);

    /** A media was offered and is ready: its id, document type (4 video, 5 audio), title and length in seconds. */
    void onMultiMediaApplicate(int id, int docType, String title, int durationSeconds);
}
