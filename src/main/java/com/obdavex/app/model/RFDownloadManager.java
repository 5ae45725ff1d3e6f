/*
 * Acts as the single entry point for downloads. It checks a DownloadParam, fills in a file name
 * and save folder when they are missing, starts DownloadSerivce with those values, and binds to it
 * once. Callbacks are kept by URL. When the service connects, it receives a DownloadImp through
 * its binder, and the service uses that object to report progress and success back here, where the
 * report is routed to the callback for that URL. Download state can be read only after the binder
 * has arrived.
 */
package com.obdavex.app.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.dao.DownloadParam;
import com.obdavex.app.service.DownloadSerivce;

import java.io.File;
import java.util.HashMap;

public class RFDownloadManager {

	private String TAG = "RFDownloadManager";
	private String URL = "";
	/**
	 * Maps each download URL to its caller's callback; starting the same URL again replaces the
	 * earlier callback.
	 */
	private HashMap<String, DownloadCallback> mIDownloadCallbackList = new HashMap<String, DownloadCallback>();
	private Context mContext = null;
	private Context mBindServiceContext = null;// 绑定服务的context

	/**
	 * Set and cleared only by the ServiceConnection callbacks and unBindService.
	 */
	private boolean isBind = false;
	private DownloadSerivce.MyBinder myBinder = null;
	private ServiceConnection connection = null;

	/**
	 * Volatile so that the double-checked creation in getInstance hands other threads a fully
	 * built instance.
	 */
	private static volatile RFDownloadManager mDownloadManager = null;

	private RFDownloadManager() {
	};

	// 单例模式
	public static RFDownloadManager getInstance() {
		if (mDownloadManager == null) {
			synchronized (RFDownloadManager.class) {
				if (mDownloadManager == null) {
					mDownloadManager = new RFDownloadManager();
				}
			}
		}
		return mDownloadManager;
	}

	// 入口，下载开始

	public DownloadCallback startDownload(Context context,
			DownloadParam mDownloadParam) {
		DownloadCallback mDownloadCallback = null;
		// Every invalid case (null context, null param, empty URL, no usable name) logs and
		// returns null instead of a callback.
		if (context == null) {
			Log.d(TAG, "Context is null");
		} else if (mDownloadParam == null) {
			Log.d(TAG, "参数为空");
		} else {
			if (TextUtils.isEmpty(mDownloadParam.getUrl())) {
				Log.d(TAG, "url is empty");
			} else {
				// Switches to the application context, so the service start and binding below are
				// tied to the application rather than to the caller's component.
				context = context.getApplicationContext();
				String name = mDownloadParam.getName();
				boolean isShowDownloadNotification = mDownloadParam
						.isShowDownloadNotification();
				boolean isAllow3GDownload = mDownloadParam.isAllow3GDownload();
				boolean isAllowInstallApk = mDownloadParam.isAllowInstallApk();
				if (TextUtils.isEmpty(name)) {
					// 未指定文件名时取url最后一段作为文件名
					String url = mDownloadParam.getUrl();
					if ((url.lastIndexOf("/") > 0)
							&& (url.length() > (url.lastIndexOf("/") + 1))) {
						name = url.substring(url.lastIndexOf("/") + 1);
					} else {
						Log.d(TAG, "name is empty");
						return mDownloadCallback;
					}
				}
				String savePath = mDownloadParam.getSavePath();
				if (TextUtils.isEmpty(savePath)) {
					// Without external storage (unmounted), the app's own cache folder.
					File cacheDir = context.getExternalCacheDir();
					// Uses the external cache folder, or the internal cache folder when external
					// storage is unavailable.
					savePath = (cacheDir != null ? cacheDir : context.getCacheDir()).getPath();
				}
				mContext = context;
				Log.d(TAG, "name:" + name + " savePath:" + savePath + " url:"
						+ mDownloadParam.getUrl());
				mIDownloadCallbackList.put(mDownloadParam.getUrl(),
						mDownloadParam.getDownloadCallback());
				startService(context, mDownloadParam.getUrl(), name, savePath,
						isShowDownloadNotification, isAllow3GDownload,
						isAllowInstallApk);
				// Binds only when no connection exists; unBindService resets connection to null,
				// so the next start binds again.
				if (connection == null) {
					bindService(context);
				}
				Log.d(TAG, "startDownload_connection:" + connection
						+ " mContext:" + context);
				mDownloadCallback = mDownloadParam.getDownloadCallback();
			}
		}
		return mDownloadCallback;
	}

	// 绑定服务
	private void bindService(Context context) {
		mBindServiceContext = context;
		connection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				isBind = false;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.d(TAG,
						"bindService-onServiceConnected_myBinder:"
								+ myBinder);
				isBind = true;
				myBinder = (DownloadSerivce.MyBinder) service;
				// Hands the service a DownloadImp, the service's only route back into this
				// manager's callback map.
				myBinder.setDownloadImp(new DownloadImp());
			}
		};
		Intent mIntent = new Intent(context, DownloadSerivce.class);
		context.bindService(mIntent, connection, Context.BIND_AUTO_CREATE);
	}

	// 解除服务
	public void unBindService() {
		if (mBindServiceContext != null) {
			// Because startDownload always binds with the application context, this Activity
			// branch is not reached through that path.
			if (mBindServiceContext instanceof Activity
					&& ((Activity) mBindServiceContext).isFinishing()) {
				connection = null;
			} else if (connection != null && isBind) {
				mBindServiceContext.unbindService(connection);
				isBind = false;
				connection = null;
			}
		}
	}

	// 开启服务
	private void startService(Context context, String url,
			String downloadFileName, String savePath,
			boolean isShowDownloadNotification, boolean isAllow3GDownload,
			boolean isAllowInstallApk) {
		Intent intent = null;
		intent = new Intent(context, DownloadSerivce.class);
		// The extras carry the resolved name and save path, not the possibly empty values from the
		// DownloadParam.
		intent.putExtra("url", url);
		intent.putExtra("savePath", savePath);
		intent.putExtra("downloadFileName", downloadFileName);
		intent.putExtra("isShowDownloadNotification",
				isShowDownloadNotification);
		intent.putExtra("isAllow3GDownload", isAllow3GDownload);
		intent.putExtra("isAllowInstallApk", isAllowInstallApk);
		context.startService(intent);
		Log.d(TAG, "startService_downloadFileName:" + downloadFileName
				+ " URL:" + url);
	}

	/**
	 * 获取下载状态
	 * 
	 * @param urlToCheck
	 *            需要检查的URL
	 * @return 下载状态，服务未绑定时为-1
	 */
	public int getDownloadState(String urlToCheck) {
		// Stays -1 until onServiceConnected has stored the binder.
		int downloadState = -1;
		if (myBinder != null) {
			downloadState = myBinder.getDownloadState(urlToCheck);
		}
		return downloadState;
	}

	/**
	 * 功能：获取下载参数的DownloadParam对象
	 * 
	 * @param url
	 * @param name
	 * @param savePath
	 * @param isShowDownloadNotification
	 * @param isAllow3GDownload
	 * @param mDownloadCallback
	 * @return
	 */
	public DownloadParam getDownloadParam(String url, String name,
			String savePath, boolean isShowDownloadNotification,
			boolean isAllow3GDownload, boolean isAllowInstallApk,
			DownloadCallback mDownloadCallback) {

		// Only packs the arguments; nothing is checked here, since startDownload checks them.
		DownloadParam mDownloadParam = new DownloadParam();
		mDownloadParam.setUrl(url);
		mDownloadParam.setName(name);
		mDownloadParam.setSavePath(savePath);
		mDownloadParam.setAllow3GDownload(isAllow3GDownload);
		mDownloadParam.setAllowInstallApk(isAllowInstallApk);
		mDownloadParam.setShowDownloadNotification(isShowDownloadNotification);
		mDownloadParam.setDownloadCallback(mDownloadCallback);
		return mDownloadParam;
	}

	// 方法的转向。
	public class DownloadImp {
		public void unBind() {
			unBindService();
		}

		public void onSuccess(String downloadUrl) {
			Log.i(TAG, "onSuccess");
			if (mIDownloadCallbackList != null
					&& mIDownloadCallbackList.size() > 0) {
				DownloadCallback mDownloadCallback = mIDownloadCallbackList
						.get(downloadUrl);
				if (mDownloadCallback != null) {
					mDownloadCallback.onSuccess(downloadUrl);
				}
				// The callback is removed after success, so later progress reports for that URL
				// find no callback and are dropped.
				mIDownloadCallbackList.remove(downloadUrl);
			}
		}

		// 下载失败
		public void onError(String downloadUrl, int errorNo, String fileName) {
			// Only logs; the callback is neither notified nor removed from the map.
			Log.d(TAG, "onError");
		}

		// 下载中
		public void onProgress(String downloadUrl, int percent,
				String fileLocalPath) {
			// Unlike onSuccess, this leaves the callback in the map so it keeps receiving updates.
			if (mIDownloadCallbackList != null
					&& mIDownloadCallbackList.size() > 0) {
				DownloadCallback mDownloadCallback = mIDownloadCallbackList
						.get(downloadUrl);
				if (mDownloadCallback != null) {
					mDownloadCallback.onProgress(percent, fileLocalPath);
				}
			}
		}
	}

}
