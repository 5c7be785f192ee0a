package com.zalrerex.common.interfaces;

/**
 * Work to run on an I/O thread (RxUtils.doOnIOThread).
 */
public interface IOTask<T> {
    void doOnIOThread();
}
