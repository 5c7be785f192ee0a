/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

/** A video with its thumbnail and length (seconds). */
public class EMVideoMessageBody extends EMFileMessageBody {
    private final int duration;
    private final long fileLength;
    private String localThumb;
    private String thumbnailUrl;

    public EMVideoMessageBody(String videoFilePath, String thumbPath, int duration, long fileLength) {
        super(new File(videoFilePath));
        this.localThumb = thumbPath;
        this.duration = duration;
        this.fileLength = fileLength;
    }

    public EMVideoMessageBody(Uri videoFilePath, String thumbPath, int duration, long fileLength) {
        super(videoFilePath);
        this.localThumb = thumbPath;
        this.duration = duration;
        this.fileLength = fileLength;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoFileLength() {
        return fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    /** The thumbnail's local file as a uri; null when there is none. */
    public Uri getLocalThumbUri() {
        return localThumb == null || localThumb.isEmpty() ? null : Uri.fromFile(new File(localThumb));
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
