package com.zalrerex.sdk.presenter.playback;

import android.text.TextUtils;

import com.zalrerex.sdk.http.HttpSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * Reads the broadcast JSON array from the response body. Empty bodies are ignored, and read or
 * parse failures are only printed.
 */
class PlaybackBroadcastPresenterImpl$1 extends HttpSubscriber<ResponseBody> {
	final PlaybackBroadcastPresenterImpl presenter;

	PlaybackBroadcastPresenterImpl$1(PlaybackBroadcastPresenterImpl presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
	}

	@Override
	public void onNext(ResponseBody obj) {
		if (obj == null) {
			return;
		}
		try {
			String json = obj.string();
			if (!TextUtils.isEmpty(json)) {
				// The field is assigned before setBroadCastJSONArray, which receives that same
				// array.
				this.presenter.broadCastJSONArray = new JSONArray(json);
				this.presenter.setBroadCastJSONArray(this.presenter.broadCastJSONArray);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
