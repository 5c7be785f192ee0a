/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

/**
 * A body that carries a file: its local path (or content uri), its name and the URL of the server's
 * copy (set when the message is sent).
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    private String localUrl;
    private Uri localUri;
    private String remoteUrl;
    private String fileName;

    EMFileMessageBody(File file) {
        this.localUrl = file.getAbsolutePath();
        this.localUri = Uri.fromFile(file);
        this.fileName = file.getName();
    }

    EMFileMessageBody(Uri uri) {
        this.localUri = uri;
        this.localUrl = uri.toString();
        this.fileName = uri.getLastPathSegment();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
        this.localUri = localUrl == null ? null : Uri.fromFile(new File(localUrl));
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    /** The local file, when the body has one on disk. */
    File localFile() {
        if (localUri != null && "file".equals(localUri.getScheme()) && localUri.getPath() != null) {
            return new File(localUri.getPath());
        }
        return localUrl == null || localUrl.contains("://") ? null : new File(localUrl);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + fileName + ", local=" + localUrl + ", remote=" + remoteUrl + "}";
    }
}
