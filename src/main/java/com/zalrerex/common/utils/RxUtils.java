/*
 * Starts an IOTask's work on RxJava's I/O scheduler and returns at once, without waiting for it.
 */
package com.zalrerex.common.utils;

import com.zalrerex.common.interfaces.IOTask;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on RxJava's I/O scheduler.
 */
public class RxUtils {
    public static <T> void doOnIOThread(final IOTask<T> task) {
        // The Disposable is not kept, so a run cannot be cancelled; a thrown error is only
        // printed.
        Completable.fromAction(task::doOnIOThread)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace);
    }
}
