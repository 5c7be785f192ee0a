package com.zalrerex.sdk.presenter.playback;

import android.text.TextUtils;

import com.zalrerex.sdk.http.HttpSubscriber;

import okhttp3.ResponseBody;

/**
 * Passes the body text to parsePopupItems. Empty bodies are skipped, and read or parse failures,
 * including a null body, are only printed.
 */
class PlaybackPopUpPresenterImpl$1 extends HttpSubscriber<ResponseBody> {
	final PlaybackPopUpPresenterImpl presenter;

	PlaybackPopUpPresenterImpl$1(PlaybackPopUpPresenterImpl presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
	}

	@Override
	public void onNext(ResponseBody responseBody) {
		super.onNext(responseBody);
		try {
			String content = responseBody.string();
			if (!TextUtils.isEmpty(content)) {
				this.presenter.parsePopupItems(content);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
