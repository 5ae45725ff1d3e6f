package com.obdavex.app.model;

/**
 * 下载回调：RFDownloadManager 按 url 把服务的事件转给它
 */
public interface DownloadCallback {

	// 下载完成
	void onSuccess(String downloadUrl);

	// 下载中，percent 为 0~100
	void onProgress(int percent, String fileLocalPath);
}
