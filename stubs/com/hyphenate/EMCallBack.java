/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
