/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import android.net.Uri;

/** A video message: the video (a path or a content Uri), its thumbnail and its duration in seconds. */
public class EMVideoMessageBody extends EMFileMessageBody {
    private final Uri localUri;
    private final String thumbPath;
    private final int duration;
    private String thumbnailUrl;

    public EMVideoMessageBody(String localUrl, String thumbPath, int duration) {
        super(localUrl);
        this.localUri = null;
        this.thumbPath = thumbPath;
        this.duration = duration;
    }

    public EMVideoMessageBody(Uri localUri, String thumbPath, int duration) {
        super(localUri.toString());
        this.localUri = localUri;
        this.thumbPath = thumbPath;
        this.duration = duration;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getLocalThumbUri() {
        return thumbPath == null || thumbPath.isEmpty() ? null : Uri.fromFile(new java.io.File(thumbPath));
    }

    public int getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
