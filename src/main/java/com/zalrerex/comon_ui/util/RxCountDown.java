package com.zalrerex.comon_ui.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A seconds countdown: seconds, seconds - 1, ... 0, one a second (the first at once), delivered on
 * the main thread.
 */
public class RxCountDown {
    public static Observable<Integer> countdown(int seconds) {
        final int from = Math.max(seconds, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(from + 1)
                .map(tick -> from - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
