package com.zalrerex.sdk.presenter.live;

import com.google.gson.reflect.TypeToken;
import com.zalrerex.sdk.module.UserLevelCategory;

import java.util.Map;

class UserLevelLabelPresenterImpl$1 extends TypeToken<Map<String, UserLevelCategory>> {
	/**
	 * Captures Map<String, UserLevelCategory> for Gson. The presenter argument is not used.
	 */
	UserLevelLabelPresenterImpl$1(UserLevelLabelPresenterImpl presenter) {
		super();
	}
}
