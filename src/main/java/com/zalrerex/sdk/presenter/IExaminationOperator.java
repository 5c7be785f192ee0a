package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.ExaminationDetail;

/**
 * Examinations the host pushed: their details.
 */
public interface IExaminationOperator {
    void getExaminationDetail(int id, int type, Callback<ExaminationDetail> callback);
}
