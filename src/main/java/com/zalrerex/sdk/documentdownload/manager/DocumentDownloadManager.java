/*
 * Lists a room's documents through HttpRequestManager and downloads each over OkHttp into a .part
 * file that is renamed to its final name once complete. Per-document state lives in maps keyed by
 * document id: status, progress and the running call. Each status change is recorded under the
 * instance lock and then posted to the main thread, where every observer bound to that id is told
 * the status it reads at that moment. init must be called first; until then getFile is null and
 * start ends in error.
 */
package com.zalrerex.sdk.documentdownload.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Lists a room's documents from the live platform and downloads them over HTTP into the app's
 * storage (files/documents), one download per document, telling the observer of each document
 * (a list row) what happens. Statuses: 1 pending, 3 downloading, -2 paused, -3 completed, -1 error,
 * 0 not downloaded.
 */
public class DocumentDownloadManager {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_ERROR = -1;

    /** A row that shows one document's download. Called on the main thread. */
    public interface DownloadObserver {
        void updateDownloadPending(DocumentItem item);

        /** init: true when a row is bound to a download under way or paused, false as it goes on. */
        void updateDownloading(DocumentItem item, boolean init);

        void updateDownloadCompleted();

        void updateDownloadError();
    }

    private static DocumentDownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Latest status per document id; an id absent here falls back to whether the final file
     * exists.
     */
    private final Map<String, Integer> statuses = new HashMap<>();
    /**
     * {done, total} bytes per id, with total -1 when the server gives no length.
     */
    private final Map<String, long[]> progress = new HashMap<>();
    /**
     * Running call per id, so pause can cancel it.
     */
    private final Map<String, Call> calls = new HashMap<>();
    /**
     * Weak keys, so rows that are no longer referenced stop being notified without an explicit
     * remove.
     */
    private final Map<DownloadObserver, String> observers = new WeakHashMap<>();
    /**
     * Set by init; null until then.
     */
    private File dir;

    public static synchronized DocumentDownloadManager getInstance() {
        if (instance == null) instance = new DocumentDownloadManager();
        return instance;
    }

    /** Where downloads go: the app's files/documents. */
    public void init(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "documents");
    }

    /** The room's documents, for the viewer of this token. */
    public void getDocumentList(String token, final Callback<List<DocumentItem>> callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        HttpRequestManager.get("/live/documents", p, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    JSONObject json = new JSONObject(body.string());
                    // Any code but 0, or no code at all (read as -1), fails with the answer's msg.
                    if (json.optInt("code", -1) != 0) {
                        callback.failed(json.optString("msg"));
                        return;
                    }
                    // A missing data object throws and ends in failed; the list array is turned
                    // back into text so Gson can map it to DocumentItem objects.
                    String list = String.valueOf(json.getJSONObject("data").optJSONArray("list"));
                    callback.success(new Gson().fromJson(list, new TypeToken<List<DocumentItem>>() {
                    }.getType()));
                } catch (Exception e) {
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.failed(e.getMessage());
            }
        });
    }

    /** The observer now shows this document (a recycled row stops showing its former one). */
    public synchronized void addObserver(DocumentItem item, DownloadObserver observer) {
        observers.put(observer, item.id);
    }

    public synchronized int getStatus(DocumentItem item) {
        Integer status = statuses.get(item.id);
        if (status != null) return status;
        // With no recorded status a kept file counts as completed, so files from earlier runs show
        // as done; before init getFile is null, giving STATUS_NONE.
        return getFile(item) != null && getFile(item).exists() ? STATUS_COMPLETED : STATUS_NONE;
    }

    /** Bytes so far and in all (-1 when not known yet). */
    public synchronized long[] getProgress(DocumentItem item) {
        long[] p = progress.get(item.id);
        // Returns a copy so callers cannot change the stored array.
        return p == null ? new long[]{0, -1} : p.clone();
    }

    public File getFile(DocumentItem item) {
        return dir == null ? null : new File(dir, item.fileName());
    }

    /** Starts a document's download, or pauses it while it runs; a completed one stays as it is. */
    public void toggle(DocumentItem item) {
        int status = getStatus(item);
        // PENDING and PROGRESS pause; PAUSED, ERROR and NONE start again, resuming from the .part
        // file when one exists.
        if (status == STATUS_PENDING || status == STATUS_PROGRESS) {
            pause(item);
        } else if (status != STATUS_COMPLETED) {
            start(item);
        }
    }

    public void pause(DocumentItem item) {
        Call call;
        synchronized (this) {
            // Removed under the lock but cancelled outside it; the cancel makes OkHttp fail the
            // call, and the isCanceled checks in start keep that failure from overwriting PAUSED
            // with ERROR.
            call = calls.remove(item.id);
        }
        if (call != null) call.cancel();
        set(item, STATUS_PAUSED);
    }

    /** Downloads the document, resuming a paused one where it stopped. */
    public void start(final DocumentItem item) {
        final File target = getFile(item);
        if (target == null) {
            set(item, STATUS_ERROR);
            return;
        }
        // Bytes land in the .part file and only a finished download takes the final name, so
        // getStatus does not count a partial file as completed.
        final File part = new File(target.getPath() + ".part");
        Request.Builder request = new Request.Builder().url(item.url);
        final long from = part.exists() ? part.length() : 0;
        // Example: 1000 bytes already in the .part file sends Range bytes=1000-.
        if (from > 0) request.header("Range", "bytes=" + from + "-");
        Call call = client.newCall(request.build());
        // Stored before enqueue so a pause right after start can find and cancel the call.
        synchronized (this) {
            calls.put(item.id, call);
        }
        set(item, STATUS_PENDING);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) set(item, STATUS_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    // 206 means the server honoured the range: the write appends and counting
                    // starts at from. Any other success restarts at 0 and truncates the .part
                    // file. Example: from 1000 with a 206 of length 4000 gives total 5000.
                    boolean resumed = r.code() == 206;
                    long done = resumed ? from : 0;
                    // A negative contentLength means unknown, kept as -1.
                    long total = r.body().contentLength() < 0 ? -1 : done + r.body().contentLength();
                    // Creates files/documents on first use.
                    dir.mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part, resumed)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Runs once per read of up to 8192 bytes, and each run posts to the
                            // main thread.
                            setProgress(item, done, total);
                        }
                    }
                    // A failed rename goes to the catch and reports error unless the call was
                    // cancelled.
                    if (!part.renameTo(target)) throw new IOException("cannot keep " + target);
                    synchronized (DocumentDownloadManager.this) {
                        calls.remove(item.id);
                    }
                    set(item, STATUS_COMPLETED);
                } catch (IOException e) {
                    if (!call.isCanceled()) set(item, STATUS_ERROR);
                }
            }
        });
    }

    private void setProgress(DocumentItem item, long done, long total) {
        synchronized (this) {
            progress.put(item.id, new long[]{done, total});
            // A read that lands after pause leaves the status PAUSED instead of flipping it back
            // to PROGRESS.
            if (Integer.valueOf(STATUS_PAUSED).equals(statuses.get(item.id))) return;
            set(item, STATUS_PROGRESS);
        }
    }

    private void set(final DocumentItem item, final int status) {
        synchronized (this) {
            statuses.put(item.id, status);
        }
        main.post(() -> {
            DownloadObserver[] targets;
            synchronized (DocumentDownloadManager.this) {
                // Snapshot of the observers bound to this id, taken under the lock so addObserver
                // cannot change the map mid-iteration.
                targets = observers.entrySet().stream().filter(e -> item.id.equals(e.getValue()))
                        .map(Map.Entry::getKey).toArray(DownloadObserver[]::new);
            }
            for (DownloadObserver o : targets) {
                // Reads the status at delivery time, not the value passed in, so a post queued
                // before a pause shows the paused state; STATUS_NONE calls nothing.
                switch (getStatus(item)) {
                    case STATUS_PENDING:
                        o.updateDownloadPending(item);
                        break;
                    case STATUS_PROGRESS:
                    case STATUS_PAUSED:
                        o.updateDownloading(item, false);
                        break;
                    case STATUS_COMPLETED:
                        o.updateDownloadCompleted();
                        break;
                    case STATUS_ERROR:
                        o.updateDownloadError();
                        break;
                }
            }
        });
    }
}
