/*
 * Adds one call to IPresenter: sending a report reason, answered through an untyped Callback.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;

/**
 * Reporting the room.
 */
public interface IReportPresenter extends IPresenter {
    void sendReport(String reason, Callback callback);
}
