/*
 * A plain holder filled through setters and read through getters; no setter checks its value, and
 * each field stays null or false until set. The three flags match the ones Downloader's
 * constructor takes: whether to show a notification, whether mobile data may be used and whether a
 * finished file is opened for install. The callback is kept by reference.
 */
package com.obdavex.app.dao;

import com.obdavex.app.model.DownloadCallback;

/**
 * 下载参数
 */
public class DownloadParam {

	private String url;
	private String name;
	private String savePath;
	private boolean isShowDownloadNotification;
	private boolean isAllow3GDownload;
	private boolean isAllowInstallApk;
	private DownloadCallback mDownloadCallback;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public boolean isShowDownloadNotification() {
		return isShowDownloadNotification;
	}

	public void setShowDownloadNotification(boolean isShowDownloadNotification) {
		this.isShowDownloadNotification = isShowDownloadNotification;
	}

	public boolean isAllow3GDownload() {
		return isAllow3GDownload;
	}

	public void setAllow3GDownload(boolean isAllow3GDownload) {
		this.isAllow3GDownload = isAllow3GDownload;
	}

	public boolean isAllowInstallApk() {
		return isAllowInstallApk;
	}

	public void setAllowInstallApk(boolean isAllowInstallApk) {
		this.isAllowInstallApk = isAllowInstallApk;
	}

	public DownloadCallback getDownloadCallback() {
		return mDownloadCallback;
	}

	public void setDownloadCallback(DownloadCallback mDownloadCallback) {
		this.mDownloadCallback = mDownloadCallback;
	}
}
