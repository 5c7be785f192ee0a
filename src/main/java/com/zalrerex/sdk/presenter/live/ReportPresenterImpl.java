/*
 * Checks the reason and then forwards a report, for the token given at construction, to a
 * ReportModel. destroy drops the model, so later reports are ignored.
 */
package com.zalrerex.sdk.presenter.live;

import android.text.TextUtils;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.model.ReportModel;

/**
 * Reports the room of its token; an empty reason is refused before anything is sent.
 */
public class ReportPresenterImpl implements IReportPresenter {
    private final String token;
    private ReportModel model = new ReportModel();

    public ReportPresenterImpl(String token) {
        this.token = token;
    }

    @Override
    public void sendReport(String reason, Callback callback) {
        // The emptiness check comes before the model check. A null or empty reason is therefore
        // refused with a fixed message, synchronously, even after destroy.
        if (TextUtils.isEmpty(reason)) {
            if (callback != null) callback.failed("举报内容不能为空");
            return;
        }
        // After destroy a non-empty reason gets no callback at all.
        if (model != null) model.sendReport(token, reason, callback);
    }

    @Override
    public void destroy() {
        model = null;
    }
}
