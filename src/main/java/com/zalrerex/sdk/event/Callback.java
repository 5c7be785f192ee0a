package com.zalrerex.sdk.event;

/**
 * The result of one SDK request: success with its data, or failed with a message.
 */
public interface Callback<T> {
    void success(T result);

    void failed(String msg);
}
