/*
 * Keeps one shared instance that compares the installed version with the server's and offers a
 * download dialog. Both entry points first read versionCode and versionName from the package
 * manager, because the server request sends them; checkForceUpdate always asks the server, while
 * checkUpgrade reuses the last response when one exists. A response fills tip, newVersion,
 * isForceUpgrade and download_url, and checkForceUpgrade then picks a dialog. The most recent
 * Context passed in is kept and used for the request and the dialogs.
 */
package com.obdavex.app.communitymanager.utils.logic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.UpgradeEntityWrapper;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.UpgradeDialog;
import com.obdavex.app.dao.DownloadParam;
import com.obdavex.app.model.Downloader;
import com.obdavex.app.model.RFDownloadManager;

/**
 * description:版本升级
 */
public class UpgradeUtil {

    private static String TAG = "UpgradeUtil";
    /**
     * Lazily created by getInstance, so its fields, including the cached response and isShow, keep
     * their values between calls.
     */
    private static UpgradeUtil mUpdateUtil = null;

    private Context mContext; //上下文
    private int versionCode;//app的版本信息
    private String versionName;//app的版本名称

    /**
     * Turns false once the automatic path has shown the optional dialog, so that dialog appears at
     * most once per instance; the forced dialog and the cached path in checkUpgrade ignore it.
     */
    private boolean isShow = true; //是否触发了更新
    private int minVersion = 0;//强制更新版本号
    private int newVersion = 0;//新版本
    private String tip = ""; //描述
    private String download_url = "";//下载链接
    private UpgradeEntityWrapper dataBean = null; //数据bean
    private boolean isInitiativeUpgrade = false;//是否主动升级
    /**
     * Stays -1 until a response arrives; only the value 1 selects the forced dialog.
     */
    private int isForceUpgrade = -1;//是否强制升级

    public static UpgradeUtil getInstance() {
        if (mUpdateUtil == null) {
            mUpdateUtil = new UpgradeUtil();
        }
        return mUpdateUtil;
    }

    private UpgradeUtil() {

    }



    public void checkForceUpdate(Context context) {
        mContext = context;
        getAppVersion(context);
        requestForceUpgradeData();
    }


    /**
     * 检查更新
     */
    public void checkUpgrade(Context context) {
        MainApplication.getInstance().setCheckUpgrade(false);
        mContext = context;
        getAppVersion(context);
        isInitiativeUpgrade = true;
        // Without a cached response the answer comes asynchronously through checkForceUpgrade,
        // which shows nothing, not even the tip toast, when no newer version exists.
        if (dataBean == null) {
            requestForceUpgradeData();
        } else if (newVersion > versionCode) {
            showUpgradeDialog();
        } else {
            ToastUtil.show(R.string.community_me_setting_check_update_tips);
        }

    }

    /**
     * 获取版本号，versionCode和versionName
     */
    public String getAppVersion(Context context) {
        String mVersion = "";
        if (context == null) {
            mVersion = "";
        } else {
            try {
                // 获取packagemanager的实例
                String pkName = context.getPackageName();
                PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
                // Stored in fields as a side effect, because requestForceUpgradeData sends these
                // values and checkForceUpgrade compares against versionCode.
                versionCode = mPackageInfo.versionCode;
                versionName = mPackageInfo.versionName;
                mVersion = versionName;
                Log.d(TAG, "getAppVersion_vc:" + versionCode + " p:" + mPackageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the version name, or an empty string for a null context or a failed lookup.
        return mVersion;
    }

    /**
     * 请求强制更新数据
     */
    private void requestForceUpgradeData() {
        ModelManager.getInstance().getRequestProvider().getVersionInfo(versionName, versionCode, "FILEPACKAGE", new OnResponseListener<UpgradeEntityWrapper>() {
            @Override
            public void onResponse(UpgradeEntityWrapper response) {
                dataBean = response;
                tip = response.getVsContent();
                newVersion = response.getVsCode();
                isForceUpgrade= Integer.valueOf(response.getVsFlag());
                download_url = response.getVsUrl();
                Log.d(TAG, "onResponse_MinVersion:" + minVersion + " Tip:" + tip + " newVersion:" + newVersion + " download_url:" + download_url);
                checkForceUpgrade();
            }

            @Override
            public void onErrorResponse(String content, String error) {
                Log.d(TAG, "onErrorResponse_content:" + content + " errorStr:" + error);
                // On error the previous values are checked again; before any response newVersion
                // is 0, so no dialog appears for a positive versionCode.
                checkForceUpgrade();
            }
        }, mContext);

    }

    /**
     * 检查强制更新
     */
    private void checkForceUpgrade() {
        /***************检查是否强制更新***********************************/
        if (newVersion > versionCode) {
            // Example: installed 5, server 6 and flag 1 show the forced dialog on every check;
            // flag 0 shows the optional one only while isShow is still true.
            if(isForceUpgrade == 1){
                showForceUpgradeDialog();
            }else {
                if (isShow) {
                    isShow = false;
                    showUpgradeDialog();
                }
            }

        }
    }


    /**
     * 显示强制更新对话框
     */
    private void showForceUpgradeDialog() {
        String content;
        if (TextUtils.isEmpty(tip)) {
            content = Util.getString(R.string.download_tips);
        } else {
            content =tip ;
        }
        UpgradeDialog normalDialog = UpgradeDialog.getInstanceOneButton(mContext, content, Util.getString(R.string.download_btn_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skips a new download while the same URL is already downloading, so repeated taps
                // start only one; the file is titled with the app name and newVersion.
                if (download_url != null && RFDownloadManager.getInstance().getDownloadState(download_url) != Downloader.STATE_DOWNLOADING) {
                    DownloadParam mDownloadParam = RFDownloadManager.getInstance().getDownloadParam(download_url, Util.getString(R.string.app_name) + "_" + newVersion, "", true, true, true, null);
                    RFDownloadManager.getInstance().startDownload(ModelManager.getInstance().getAppContext(), mDownloadParam);
                }

            }
        });
        // Back presses and outside touches cannot dismiss this dialog.
        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.show();
        MainApplication.getInstance().setCheckUpgrade(false);

    }

    /**
     * 显示版本更新对话框
     */
    private void showUpgradeDialog() {
        String content;
        if (TextUtils.isEmpty(tip)) {
            content = Util.getString(R.string.download_tips);
        } else {
            content =tip ;
        }

        UpgradeDialog normalDialog = UpgradeDialog.getInstanceOneButton(mContext, content, Util.getString(R.string.download_btn_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (download_url != null && RFDownloadManager.getInstance().getDownloadState(download_url) != Downloader.STATE_DOWNLOADING) {
                    DownloadParam mDownloadParam = RFDownloadManager.getInstance().getDownloadParam(download_url, Util.getString(R.string.app_name) + "_" + newVersion, "", true, true, true, null);
                    RFDownloadManager.getInstance().startDownload(ModelManager.getInstance().getAppContext(), mDownloadParam);
                }
            }
        });
        // Unlike the forced dialog, setCancelable(false) is not called here, so only outside
        // touches are blocked.
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.show();
        MainApplication.getInstance().setCheckUpgrade(false);
    }
}
