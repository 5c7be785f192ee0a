/*
 * Turns a platform path or a full address into an OkHttp call on one shared client. GET puts the
 * params in the query string and POST puts them in a form body. In both, addCommon appends the
 * token and session id only when host and port match the platform's. send enqueues the call and
 * converts the answer to the subscriber's type. The result or error is then posted to the UI
 * thread through HandlerUtil. A cancelled call never reaches its subscriber.
 */
package com.zalrerex.sdk.http;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.utils.HandlerUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the SDK's requests to the live platform. Each carries the room token (access_token) and
 * the session id (a full address on another host carries neither); the answer reaches its
 * subscriber on the main thread. reset() cancels what is still in flight.
 */
public final class HttpRequestManager {
    /**
     * Every request shares this one client, so reset's dispatcher cancelAll reaches all of them.
     * Calls time out after 10 s to connect or 15 s between reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private HttpRequestManager() {
    }

    public static <T> void get(String path, Map<String, String> params, HttpSubscriber<T> subscriber) {
        HttpUrl parsed = HttpUrl.parse(LivePlatform.url(path));
        // HttpUrl.parse returns null for text that is not an http or https address. The failure is
        // then reported to onError asynchronously rather than thrown to the caller.
        if (parsed == null) {
            deliverError(subscriber, new IOException("bad url " + path));
            return;
        }
        HttpUrl.Builder url = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // This runs after the caller's params are added, so a caller's own access_token is seen
        // and not duplicated.
        addCommon(url);
        send(new Request.Builder().url(url.build()).get().build(), subscriber);
    }

    public static <T> void post(String path, Map<String, String> params, HttpSubscriber<T> subscriber) {
        HttpUrl parsed = HttpUrl.parse(LivePlatform.url(path));
        if (parsed == null) {
            deliverError(subscriber, new IOException("bad url " + path));
            return;
        }
        HttpUrl.Builder url = parsed.newBuilder();
        // For POST, the token and session id go in the query string, not in the form body.
        addCommon(url);
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(new Request.Builder().url(url.build()).post(form.build()).build(), subscriber);
    }

    /** Only addresses on the live platform get the room token and the session id. */
    private static void addCommon(HttpUrl.Builder url) {
        HttpUrl platform = HttpUrl.parse(LivePlatform.baseUrl());
        HttpUrl target = url.build();
        if (platform == null || !platform.host().equals(target.host()) || platform.port() != target.port()) return;
        // A token that is null or empty is not sent.
        if (target.queryParameter("access_token") == null && MtConfig.token != null && !MtConfig.token.isEmpty()) {
            url.addQueryParameter("access_token", MtConfig.token);
        }
        String session = HttpSessionManager.getInstance().getSessionId();
        if (session != null && !session.isEmpty()) {
            url.addQueryParameter("session_id", session);
        }
    }

    private static <T> void send(Request request, final HttpSubscriber<T> subscriber) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls cancelled by reset() end here silently, so their subscribers are never
                // called.
                if (call.isCanceled()) return;
                deliverError(subscriber, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path. body.string() reads the
                // whole body into memory on OkHttp's thread.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // Any non-2xx status, e.g. 404, becomes an IOException "HTTP 404" without
                        // reading the body.
                        deliverError(subscriber, new IOException("HTTP " + r.code()));
                        return;
                    }
                    ResponseBody body = r.body();
                    String text = body == null ? "" : body.string();
                    deliverBody(subscriber, text, body == null ? null : body.contentType());
                } catch (Exception e) {
                    deliverError(subscriber, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliverBody(final HttpSubscriber<T> subscriber, String text, okhttp3.MediaType type) {
        if (subscriber == null) return;
        Type resultType = subscriber.resultType();
        final Object result;
        try {
            // The original body is closed by the try above, so a new ResponseBody is built from
            // the text already read, keeping its content type.
            if (resultType == ResponseBody.class) {
                result = ResponseBody.create(type, text);
            } else if (resultType == String.class) {
                result = text;
            } else {
                // Other types are parsed by Gson. A subscriber without a type argument gets
                // Object.class, and a parse failure goes to onError.
                result = new Gson().fromJson(text, resultType);
            }
        } catch (Exception e) {
            deliverError(subscriber, e);
            return;
        }
        // The cast is unchecked; the result's type was picked from resultType, which is the
        // subscriber's own type argument.
        HandlerUtil.runOnUiThread(() -> subscriber.onNext((T) result));
    }

    private static void deliverError(final HttpSubscriber<?> subscriber, final Throwable e) {
        if (subscriber == null) return;
        // A null subscriber makes the error disappear quietly.
        HandlerUtil.runOnUiThread(() -> subscriber.onError(e));
    }

    /** Cancels every request in flight (a reload or a new room starts afresh). */
    public static void reset() {
        // Queued calls are cancelled too. Their onFailure sees isCanceled and returns.
        CLIENT.dispatcher().cancelAll();
    }
}
