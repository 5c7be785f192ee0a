/*
 * Downloads an image from an address on a new thread into a MediaStore image entry under Pictures.
 * It then posts a short toast on the main thread saying whether the save worked. The entry is
 * inserted before the bytes are copied, so it is deleted again on any exception. The connection is
 * closed in every case.
 */
package com.zalrerex.comon_ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture from its address into the device's Pictures, off the main thread, and says how it
 * went.
 */
public class DownloadPictureUtil {

    public static void downloadPicture(final Context context, final String url) {
        // One plain thread per call, because the network read cannot run on the main thread.
        new Thread(() -> {
            boolean saved = false;
            HttpURLConnection connection = null;
            Uri uri = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // The file name is built from the current time in milliseconds.
                String name = "popup_" + System.currentTimeMillis() + ".jpg";
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // A null uri means the store did not create the entry. Nothing is then copied, and
                // saved stays false.
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    // Both streams close when the copy ends or throws. Data moves through an
                    // 8192-byte buffer.
                    try (InputStream in = connection.getInputStream(); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // saved is set only after the copy finishes without an exception.
                    saved = true;
                }
            } catch (Exception ignored) {
                // The half-written entry is removed so a failed save leaves no broken picture. A
                // failure to delete is ignored.
                if (uri != null) {
                    try {
                        context.getContentResolver().delete(uri, null, null);
                    } catch (Exception ignoredDelete) {
                    }
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final boolean ok = saved;
            // Toasts must be shown from the main thread, so the result is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
