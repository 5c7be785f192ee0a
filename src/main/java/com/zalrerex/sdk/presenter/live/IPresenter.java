package com.zalrerex.sdk.presenter.live;

/**
 * A presenter that holds socket listeners or requests until destroyed.
 */
public interface IPresenter {
    void destroy();
}
