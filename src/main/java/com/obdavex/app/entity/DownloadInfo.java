/*
 * Only getters exist, so the values are fixed once the six-argument constructor has run; the empty
 * constructor leaves them null, 0 and false.
 */
package com.obdavex.app.entity;

/**
 * 一个下载链接的下载信息，对应表 download_info 的一行
 */
public class DownloadInfo {

	private String downloadUrl;
	private String downloadFileName;
	/**
	 * Epoch milliseconds; Downloader sends it as an If-Range date when it is above 0.
	 */
	private long downloadFileLastModified;
	/**
	 * 0 means unknown, in which case Downloader restarts any partial file from byte 0.
	 */
	private long downloadFileTotalSize;
	private boolean downloadFileFinish;
	private String downloadFileSuffix;

	public DownloadInfo() {
	}

	public DownloadInfo(String downloadUrl, String downloadFileName,
			long downloadFileLastModified, long downloadFileTotalSize,
			boolean downloadFileFinish, String downloadFileSuffix) {
		this.downloadUrl = downloadUrl;
		this.downloadFileName = downloadFileName;
		this.downloadFileLastModified = downloadFileLastModified;
		this.downloadFileTotalSize = downloadFileTotalSize;
		this.downloadFileFinish = downloadFileFinish;
		this.downloadFileSuffix = downloadFileSuffix;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDownloadFileName() {
		return downloadFileName;
	}

	public long getDownloadFileLastModified() {
		return downloadFileLastModified;
	}

	public long getDownloadFileTotalSize() {
		return downloadFileTotalSize;
	}

	public boolean getDownloadFileFinish() {
		return downloadFileFinish;
	}

	public String getDownloadFileSuffix() {
		return downloadFileSuffix;
	}
}
