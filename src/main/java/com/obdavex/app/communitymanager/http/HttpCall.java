/*
 * Holds the OkHttp Call that HttpManager.requestAysn has already enqueued, and is returned to
 * callers as the request handle.
 */
package com.obdavex.app.communitymanager.http;

import com.squareup.okhttp.Call;

public class HttpCall {
	private Call Call;

	public void setCall(Call call) {
		Call = call;
	}
}
