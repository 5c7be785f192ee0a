/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

/** An image. */
public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public EMImageMessageBody(Uri imageUri) {
        super(imageUri);
    }

    /** The server's thumbnail: the image itself here. */
    public String getThumbnailUrl() {
        return getRemoteUrl();
    }
}
