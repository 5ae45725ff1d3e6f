/*
 * Runs a background service that keeps a set of downloads, each a Downloader stored under its URL.
 * onStartCommand reads a request from the intent, creates or finds the Downloader, and calls
 * startTask with the intent's button state. Each Downloader reports back through mSerivceHandler:
 * what 1 means finished, 2 progress and 3 error. The handler passes these on to the one
 * DownloadImp listener that a bound client sets through MyBinder. A connectivity receiver,
 * registered in onCreate, walks every task whenever the network changes and pauses or resumes it;
 * mDownloadList and keyList must hold the same keys for that walk to run.
 */
package com.obdavex.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obdavex.app.communitymanager.utils.NetUtil;
import com.obdavex.app.model.Downloader;
import com.obdavex.app.model.RFDownloadManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载服务
 */
public class DownloadSerivce extends Service {
	
	private String TAG = "DownloadSerivce";
	
	/**
	 * These fields hold the settings of the latest new request and are only read when that request
	 * builds its Downloader.
	 */
	private String savePath              = "/mnt/sdcard/";
	private String downloadFileName       = "";
	private String URL ="" ;
	private boolean isShowDownloadNotification = false;           //是否显示通知
	private boolean isAllow3GDownload      = false; 	          //是否允许移动网络下载
	private boolean isAllowInstallApk      = false;               //下载完成后，是否允许安装apk  
	private Context context;
	
	/**
	 * Maps each task key (the download URL) to its Downloader; keyList holds the same keys in the
	 * order they were added and is what the network receiver walks.
	 */
	private HashMap<String,Downloader> mDownloadList = new HashMap<String,Downloader>();
	private ArrayList<String> keyList = new ArrayList<String>();

	/**
	 * Receives the Downloaders' reports: msg.obj carries the task key and the data bundle's
	 * "progress" int carries the percentage.
	 */
	private Handler mSerivceHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			
			if(context == null){
				context = getApplicationContext();
			}
			
			String  key = null;
			if (msg.obj instanceof String) {
				key = (String) msg.obj;
			}
			
			// A message without a non-empty String key is dropped.
			if(!TextUtils.isEmpty(key)){
				int progress = msg.getData().getInt("progress",0);
				// msgStr stays empty, so listeners always get an empty message text.
				String msgStr = "";
				if(msg.what == 1){
					
					if(mDownloadImp != null){
						mDownloadImp.onSuccess(key);
					}
					
					// With one task or fewer left, removing this key leaves nothing to do, so the
					// service also stops itself; otherwise only this task is removed.
					if(mDownloadList.size() <= 1){
						mDownloadList.remove(key);
						deleteKey(key);
						stopService();
					}else{
						deleteKey(key);
						mDownloadList.remove(key);
					}
					
				}else if(msg.what == 2){
					//下载中
					if(mDownloadImp != null){
						mDownloadImp.onProgress(key, progress, msgStr); 
					}
				}else if(msg.what == 3){
					//下载出错
					if(mDownloadImp != null){
						mDownloadImp.onError(key, progress, msgStr); 
					}
				}
			}
		};
		
		// Removes this key from keyList so the list stays in step with mDownloadList.
		private void deleteKey(String key){
			
			if(keyList != null){
				for(int i = 0; i < keyList.size(); i++){
					if(keyList.get(i).equals(key)){
						keyList.remove(i);
					}
				}
			}
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
			
		if(context == null){
			context = getApplicationContext();
		}
		
		// The receiver stays registered for the service's whole life and is unregistered in
		// onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, intentFilter);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");
		
		if(context == null){
			context = getApplicationContext();
		}
		
		// A missing extra reads as -1, which the check below treats as a new request.
		int btn_state = intent.getIntExtra("btn_state", -1);
		String key = intent.getStringExtra("key");
		Log.d(TAG, "btn_state:"+btn_state+" key:"+key);
		
		// -1 marks a new request, whose settings come from the intent. Any other btn_state clears
		// these settings and acts on the existing Downloader named by key, which keeps its own
		// (the network watch below reads each task's mobile-network setting from its Downloader).
		if(btn_state == -1){
			URL       = intent.getStringExtra("url");
			savePath              			= intent.getStringExtra("savePath");
			downloadFileName 			= intent.getStringExtra("downloadFileName");
			isShowDownloadNotification		= intent.getBooleanExtra("isShowDownloadNotification", false); 
			isAllow3GDownload      			= intent.getBooleanExtra("isAllow3GDownload", false);
			isAllowInstallApk				= intent.getBooleanExtra("isAllowInstallApk", false);
		}else{
			resetInfo();
		}
		
		Log.d(TAG, "onStartCommand_mDownloadFileName:"+downloadFileName+" btn_state:"+btn_state+" key:"+key +" URL:"+URL);
		
		Downloader downloader = null;
		// Without a key the task is found by URL, so a second request for the same URL reuses its
		// Downloader instead of adding a duplicate.
		if(TextUtils.isEmpty(key)){
			if(mDownloadList.get(URL) == null){
				downloader = new Downloader(URL, savePath, downloadFileName, context, isAllowInstallApk, isAllow3GDownload, isShowDownloadNotification, mSerivceHandler);
				mDownloadList.put(URL, downloader);
				keyList.add(URL);
			}else{
				downloader = mDownloadList.get(URL);
			}
		}else{
			// With a key only an existing task is used; an unknown key gives null and nothing is
			// started.
			downloader = mDownloadList.get(key);
		}
		
		if(downloader != null){
			downloader.startTask(btn_state);
		}
		
		// If the process is killed, the system restarts the service and delivers the last intent
		// again.
		return Service.START_REDELIVER_INTENT;
	}
	
	/**
	 * Clears the request settings so a later non-new command cannot reuse an earlier request's URL
	 * or options.
	 */
	private void resetInfo(){
		URL  = "";
		savePath = "";
		downloadFileName = "";
		isShowDownloadNotification = false;
		isAllow3GDownload = false;
		isAllowInstallApk = false;
	}
	
	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		
		if(connectionReceiver != null){
			unregisterReceiver(connectionReceiver);
		}
		
		resetInfo();
		
		if(keyList != null){
			keyList.clear();
		}
		
		if(mDownloadList != null){
			mDownloadList.clear();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Tells the listener to unbind first, then stops this service through an explicit intent for
	 * its own class.
	 */
	public void stopService(){
		Log.d(TAG, "stopService");
		if(mDownloadImp != null){
			mDownloadImp.unBind();
		}
		Intent intent = new Intent(context, DownloadSerivce.class);
		stopService(intent);
	}
	
	
	/*判断网络的改变*/
	BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			Log.d(TAG, "NetworkInfo_start");
			
			if(mDownloadList != null && keyList != null){
				
				// If the map and list sizes differ, the whole broadcast is ignored and no task is
				// updated.
				if(mDownloadList.size() == keyList.size()){
					for(int i = 0; i < keyList.size(); i++){
						Downloader downloader = mDownloadList.get(keyList.get(i));
						update(context, downloader);
					}
				}
			}
		}
		
		// The wifi branch is chosen by NetUtil.isWifiConnected; inside it the TYPE_WIFI state
		// decides between resuming and pausing the task.
		private void update(Context context, Downloader downloader){
			
			if(downloader != null){
				
				boolean success = false;
				
				/*相关判断*/
				ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				// 获取代表联网状态的NetWorkInfo对象
				NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				State gprs = networkInfo.getState();
				
				
				/*wifi连接*/
				if (NetUtil.isWifiConnected(context)) {
					
					Log.d(TAG, "240--WifiConnected");
					
					if (State.CONNECTED == gprs) {
						
						Log.d(TAG, "wifi_1");
						
						/*根据下载的状态，继续下载*/
						if(downloader.getDownloadState() == Downloader.STATE_WAIT_NETWORK){
							
							Log.d(TAG, "wifi_2");
							
							// A task waiting for any network, or one flagged as waiting for wifi,
							// is resumed; the flag is cleared first so a later wifi event does not
							// start it again.
							downloader.download();
						}else if(downloader.isWaitWifiConnected()){
							
							Log.d(TAG, "wifi_3");
							
							downloader.setWaitWifiConnected(false);
							downloader.download();
						}
						
						success = true;
						
					}else{//断开
						
						Log.d(TAG, "wifi_4");
						
						// Only a running task is moved to the waiting state; the tip text shown
						// depends on whether the task allows mobile download.
						if(downloader.getDownloadState() == Downloader.STATE_DOWNLOADING){
							
							if(downloader.isAllow3GDownload()){
								downloader.showTipWaitNetWork("\u8bf7\u5f00\u542f\u79fb\u52a8\u7f51\u7edc\u6216wifi\u8fdb\u884c\u4e0b\u8f7d...");
							}else{
								downloader.showTipWaitNetWork("\u8bf7\u5f00\u542fwifi\u8fdb\u884c\u4e0b\u8f7d...");
							}
							downloader.setDownloadState(Downloader.STATE_WAIT_NETWORK);
							
							Log.d(TAG, "wifi_5");
						}
					}
				}else{//3G连接 
					
					Log.d(TAG, "267-----3GConnected");
					
					// 获取代表联网状态的NetWorkInfo对象
				    NetworkInfo batchInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				    // A device with no mobile network (wifi only) has no mobile NetworkInfo.
			    gprs = batchInfo != null ? batchInfo.getState() : State.DISCONNECTED;
				    
				    // Mobile data resumes a waiting task only if that task allows mobile download,
				    // e.g. a task created with isAllow3GDownload false stays waiting until wifi
				    // returns.
				    if (State.CONNECTED == gprs) {//连接上网络
				    	
				    	Log.d(TAG, "3g_1");
				    	
				    	/*根据下载的状态，继续下载*/
						if(downloader.getDownloadState() == Downloader.STATE_WAIT_NETWORK && downloader.isAllow3GDownload()){
							
							Log.d(TAG, "3g_2");
							
							downloader.download();
						}
						
						success = true;
					} else { //断开
						
						Log.d(TAG, "3g_3");
						
						if(downloader.getDownloadState() == Downloader.STATE_DOWNLOADING && downloader.getDownloadState() != Downloader.STATE_PAUSE){
							
							// Only tasks that allow mobile download are moved to waiting here; the
							// others keep their state.
							if(downloader.isAllow3GDownload()){
								
								downloader.showTipWaitNetWork("\u8bf7\u5f00\u542f\u79fb\u52a8\u7f51\u7edc\u6216wifi\u8fdb\u884c\u4e0b\u8f7d...");
								downloader.setDownloadState(Downloader.STATE_WAIT_NETWORK);
								
								Log.d(TAG, "3g_4");
								
							}
						}
					}
				}
				
				Log.d(TAG, "NetworkInfo_end");
				
				// success is false when neither wifi nor mobile reported CONNECTED; since update
				// runs per task, the toast is shown once for each task.
				if(!success){
					Toast.makeText(context, "\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5df2\u4e2d\u65ad", Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	
	/*******************************IBinder*****************************************/
	
	public class MyBinder extends Binder {
		
		/**
		 * Returns -1 when the key is null or names no task, otherwise the Downloader's own state
		 * value.
		 */
		public int getDownloadState(String key){
			
			int state = -1;
			
			if(key != null && mDownloadList != null){
				Log.d("MyBinder", "getDownloadState_mDownloadList:"+mDownloadList.size() + " key:"+key);
				
				Downloader downloader = mDownloadList.get(key);
				if(downloader != null){
					state = downloader.getDownloadState();
				}
			}
			
			return state;
	    }
		
		/**
		 * Holds a single listener: a new one replaces the old, and every handler callback and the
		 * unbind call go to it.
		 */
		public void setDownloadImp(RFDownloadManager.DownloadImp impl){
			mDownloadImp = impl;
	    }
	}
	
	private MyBinder myBinder = new MyBinder();
	/**
	 * Stays null until a client sets it through MyBinder; every use checks for null first.
	 */
	RFDownloadManager.DownloadImp mDownloadImp = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}
}
