/*
 * download() starts a run: it checks the Wi-Fi rule, marks the state as downloading and starts a
 * thread that runs doDownload with a new task id. doDownload makes sure a database row exists,
 * picks the resume point from the file's length and the stored total, requests the rest, writes it
 * at that offset and ends in onFinish, onError or a wait for the network. downloadState and taskId
 * are shared between the caller's thread and the download thread; pause, cancel and a newer run
 * stop the loop by changing them. Every state change refreshes the notification through
 * showNotification.
 */
package com.obdavex.app.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.obdavex.app.R;
import com.obdavex.app.communitymanager.utils.NetUtil;
import com.obdavex.app.dao.Dao;
import com.obdavex.app.entity.DownloadInfo;
import com.obdavex.app.service.DownloadSerivce;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 一个链接的断点续传下载。在自己的线程里从已下载的字节处用 Range 续传到目标文件，下载信息存在
 * download_info（Dao）。进度、完成、出错以消息发给服务的 Handler：obj 为 url，what 1 完成、2 下载中、
 * 3 出错，"progress" 为百分比或错误号。通知栏的开始/暂停/取消按钮经服务的 btn_state 回到 startTask。
 */
public class Downloader {

	private String TAG = "Downloader";

	// 下载状态
	public static final short STATE_WAIT = 1;			// 等待
	public static final short STATE_DOWNLOADING = 2;	// 下载中
	public static final short STATE_PAUSE = 3;			// 暂停
	public static final short STATE_FINISH = 4;			// 完成
	public static final short STATE_ERROR = 5;			// 出错
	public static final short STATE_WAIT_NETWORK = 6;	// 等待网络
	public static final short STATE_CANCEL = 7;			// 取消

	// 通知栏按钮（服务收到的 btn_state），-1 为新的下载请求
	public static final int BTN_START = 1;
	public static final int BTN_PAUSE = 2;
	public static final int BTN_CANCEL = 3;

	private static final String CHANNEL_ID = "download";

	private String url;
	private String savePath;
	private String downloadFileName;
	private String suffix;
	private Context context;
	private boolean isAllowInstallApk;
	private boolean isAllow3GDownload;
	private boolean isShowDownloadNotification;
	private Handler mHandler;

	/**
	 * volatile because startTask changes it on the caller's thread while the download thread reads
	 * it in its loop.
	 */
	private volatile short downloadState = STATE_WAIT;
	private volatile int taskId = 0;				// 每次 download() 加一，旧的线程见到不同就退出
	/**
	 * Set when download() refuses to start without Wi-Fi; this class never clears it, only its
	 * setter does.
	 */
	private boolean isWaitWifiConnected = false;
	private int percent = 0;
	private NotificationManager mNotificationManager;
	private int notifyId;

	public Downloader(String url, String savePath, String downloadFileName,
			Context context, boolean isAllowInstallApk,
			boolean isAllow3GDownload, boolean isShowDownloadNotification,
			Handler handler) {
		this.url = url;
		this.savePath = savePath;
		this.downloadFileName = downloadFileName;
		this.context = context;
		this.isAllowInstallApk = isAllowInstallApk;
		this.isAllow3GDownload = isAllow3GDownload;
		this.isShowDownloadNotification = isShowDownloadNotification;
		this.mHandler = handler;
		this.suffix = getSuffix();
		this.notifyId = url.hashCode();
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 文件名没有后缀时用 url 最后一段的后缀
	 */
	private String getSuffix() {
		// The query is dropped first: for a/b/app.apk?v=2 the last segment is app.apk and the
		// suffix .apk; a name such as app.v2 already has a dot and gets no suffix.
		String path = url.split("\\?")[0];
		String last = path.substring(path.lastIndexOf("/") + 1);
		if (downloadFileName.contains(".") || !last.contains(".")) {
			return "";
		}
		return last.substring(last.lastIndexOf("."));
	}

	private File getFile() {
		return new File(savePath, downloadFileName + suffix);
	}

	/**
	 * Any other btn_state, including BTN_START and -1, starts a download unless one is running.
	 */
	public void startTask(int btn_state) {
		Log.d(TAG, "startTask_btn_state:" + btn_state + " state:" + downloadState);
		if (btn_state == BTN_PAUSE) {
			if (downloadState == STATE_DOWNLOADING) {
				downloadState = STATE_PAUSE;
				showNotification("已暂停");
			}
		} else if (btn_state == BTN_CANCEL) {
			short state = downloadState;
			// Set first so a running thread sees CANCEL at its next read, and so showNotification
			// stops posting.
			downloadState = STATE_CANCEL;
			mNotificationManager.cancel(notifyId);
			// 正在下载时由下载线程退出时删除
			if (state != STATE_DOWNLOADING) {
				getFile().delete();
			}
		} else if (downloadState != STATE_DOWNLOADING) {
			download();
		}
	}

	public void download() {
		if (!isAllow3GDownload && !NetUtil.isWifiConnected(context)) {
			// 不允许移动网络下载时等 wifi 连上
			isWaitWifiConnected = true;
			showTipWaitNetWork("请开启wifi进行下载...");
			return;
		}
		downloadState = STATE_DOWNLOADING;
		final int id = ++taskId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				doDownload(id);
			}
		}).start();
	}

	private void doDownload(int id) {
		Dao dao = Dao.getInstance(context);
		if (dao.hasNoInfos(url)) {
			dao.saveInfos(new DownloadInfo(url, downloadFileName, 0, 0, false, suffix));
		}
		DownloadInfo info = dao.getInfos(url);
		File file = getFile();
		long completeSize = file.exists() ? file.length() : 0;
		long totalSize = info.getDownloadFileTotalSize();
		// Example: a stored total of 5000 and a 5000-byte file means done, with no request made.
		if (totalSize > 0 && completeSize == totalSize) {
			onFinish(dao, file);
			return;
		}
		// A file longer than the stored total, or any file when the total is 0, restarts from byte
		// 0.
		if (completeSize > totalSize) {
			completeSize = 0;
		}
		showNotification("正在下载");

		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile raf = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (completeSize > 0) {
				conn.setRequestProperty("Range", "bytes=" + completeSize + "-");
				if (info.getDownloadFileLastModified() > 0) {
					// 服务器上的文件变了就整个重新下载
					SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
					// HTTP dates are in GMT with English day and month names, hence Locale.US and
					// this zone.
					format.setTimeZone(TimeZone.getTimeZone("GMT"));
					conn.setRequestProperty("If-Range", format.format(new Date(info.getDownloadFileLastModified())));
				}
			}
			int code = conn.getResponseCode();
			// 200 means the whole file is coming (no Range sent, ranges unsupported or If-Range
			// not matched), so writing restarts at 0; 206 keeps the offset.
			if (code == HttpURLConnection.HTTP_OK) {
				completeSize = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				onError(code);
				return;
			}
			long length = conn.getContentLength();
			// A 206 length is only the rest: 3000 more after 2000 on disk makes a total of 5000;
			// an unknown length (-1) stores 0.
			totalSize = length < 0 ? 0 : completeSize + length;
			// The new total and the response's Last-Modified go to the database before any write,
			// so an interrupted run leaves them for the next resume.
			dao.updataInfos(downloadFileName, conn.getLastModified(), totalSize, 0, url, suffix);

			file.getParentFile().mkdirs();
			raf = new RandomAccessFile(file, "rw");
			if (completeSize == 0) {
				raf.setLength(0);
			}
			raf.seek(completeSize);
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int len;
			// Pause, cancel or a newer task stop the loop only between reads; a stalled read waits
			// for data or the 15-second read timeout.
			while (downloadState == STATE_DOWNLOADING && id == taskId && (len = in.read(buffer)) != -1) {
				raf.write(buffer, 0, len);
				completeSize += len;
				if (totalSize > 0) {
					// Multiplied in long before dividing: 2500 of 5000 bytes gives 50; with an
					// unknown total no progress is sent.
					onProgress((int) (completeSize * 100 / totalSize));
				}
			}
			// The thread keeps its own id; if a newer download began meanwhile, it leaves without
			// finishing or deleting anything.
			if (id != taskId) {
				return;
			}
			if (downloadState == STATE_DOWNLOADING) {
				// With an unknown length the bytes received become the stored total, so a later
				// run sees the file as complete.
				if (totalSize == 0) {
					dao.updataInfos(downloadFileName, conn.getLastModified(), completeSize, 0, url, suffix);
				}
				raf.close();
				raf = null;
				onFinish(dao, file);
			} else if (downloadState == STATE_CANCEL) {
				raf.close();
				raf = null;
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (id == taskId && downloadState == STATE_DOWNLOADING) {
				if (NetUtil.isNetworkAvailable(context)) {
					onError(-1);
				} else {
					// 断网，等网络恢复后由服务续传
					downloadState = STATE_WAIT_NETWORK;
					showTipWaitNetWork(isAllow3GDownload ? "请开启移动网络或wifi进行下载..." : "请开启wifi进行下载...");
				}
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void onProgress(int progress) {
		// Reporting only changes of whole percent gives at most about 100 messages and
		// notifications per download, not one per 8 KB read.
		if (progress != percent) {
			percent = progress;
			sendMessage(2, progress);
			showNotification("正在下载");
		}
	}

	private void onError(int errorNo) {
		Log.d(TAG, "onError_errorNo:" + errorNo + " url:" + url);
		downloadState = STATE_ERROR;
		showNotification("下载失败");
		sendMessage(3, errorNo);
	}

	private void onFinish(Dao dao, File file) {
		downloadState = STATE_FINISH;
		dao.updataDownloadState(1, url);
		// Forced to 100 because an unknown total sends no progress and an already complete file
		// skips the loop.
		percent = 100;
		showNotification("下载完成");
		if (isAllowInstallApk) {
			installApk(file);
		}
		sendMessage(1, 100);
	}

	private void sendMessage(int what, int progress) {
		Message msg = mHandler.obtainMessage(what, url);
		Bundle data = new Bundle();
		data.putInt("progress", progress);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	private void installApk(File file) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri;
			// From Android 7.0 file uris cannot be shared with other apps, so a content uri from
			// FileProvider, with read permission, is used; its authority must match the provider
			// declared for the package.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showTipWaitNetWork(String tip) {
		Log.d(TAG, "showTipWaitNetWork:" + tip);
		showNotification(tip);
	}

	private void showNotification(String tip) {
		// Nothing is posted after cancel, so late progress or error calls cannot repost the
		// notification startTask removed.
		if (!isShowDownloadNotification || downloadState == STATE_CANCEL) {
			return;
		}
		boolean isDownloading = downloadState == STATE_DOWNLOADING;
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.download_progress_layout);
		views.setTextViewText(R.id.download_tip_value, downloadFileName + " " + tip);
		views.setProgressBar(R.id.download_progressbar, 100, percent, false);
		views.setTextViewText(R.id.download_progressbar_value, percent + "%");
		views.setViewVisibility(R.id.download_btn_layout, downloadState == STATE_FINISH ? View.GONE : View.VISIBLE);
		views.setViewVisibility(R.id.download_btn_start, isDownloading ? View.GONE : View.VISIBLE);
		views.setViewVisibility(R.id.download_btn_pause, isDownloading ? View.VISIBLE : View.GONE);
		views.setOnClickPendingIntent(R.id.download_btn_start, getButtonIntent(BTN_START));
		views.setOnClickPendingIntent(R.id.download_btn_pause, getButtonIntent(BTN_PAUSE));
		views.setOnClickPendingIntent(R.id.download_btn_cancel, getButtonIntent(BTN_CANCEL));

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// Ongoing only while downloading, so paused, failed and finished notifications can be
		// swiped away; only-alert-once keeps updates silent.
		builder.setSmallIcon(R.mipmap.ic_launcher).setContent(views).setOngoing(isDownloading).setOnlyAlertOnce(true);
		mNotificationManager.notify(notifyId, builder.build());
	}

	private PendingIntent getButtonIntent(int btn_state) {
		Intent intent = new Intent(context, DownloadSerivce.class);
		intent.putExtra("btn_state", btn_state);
		intent.putExtra("key", url);
		// Distinct request codes keep the three button intents apart; with one code,
		// FLAG_UPDATE_CURRENT would give all three the last extras.
		return PendingIntent.getService(context, notifyId + btn_state, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public short getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(short downloadState) {
		this.downloadState = downloadState;
	}

	public boolean isAllow3GDownload() {
		return isAllow3GDownload;
	}

	public boolean isWaitWifiConnected() {
		return isWaitWifiConnected;
	}

	public void setWaitWifiConnected(boolean isWaitWifiConnected) {
		this.isWaitWifiConnected = isWaitWifiConnected;
	}
}
