/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
