package com.zalrerex.sdk.http;

import com.zalrerex.liblog.ZalreRexLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives one HTTP answer on the main thread: onNext with the body (a ResponseBody as it came, or
 * the JSON read into the subscriber's type argument), or onError with what went wrong.
 */
public abstract class HttpSubscriber<T> {

    public void onNext(T t) {
    }

    public void onError(Throwable e) {
        ZalreRexLogger.e("http error: " + e);
    }

    /** The type argument that a subclass gives, e.g. NormalRespondGson for HttpSubscriber<NormalRespondGson>. */
    Type resultType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != HttpSubscriber.class) {
            c = c.getSuperclass();
        }
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
