/*
 * Small static helpers for screens: a tip dialog, the system status bar height, and text setting
 * that tolerates null.
 */
package com.obdavex.app.communitymanager.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.obdavex.app.communitymanager.widget.dialog.TipsDialog;

/**
 * 界面相关的小工具：提示框、状态栏高度、文字设置
 */
public class UIHelper {

    /**
     * 弹出只有关闭按钮的提示框
     */
    public static void showTipDialog(Context context, String content) {
        TipsDialog.getInstanceShare(context, content).show();
    }

    /**
     * 获取状态栏高度(px)，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name among the platform's own resources, and getIdentifier
        // gives 0 when no such resource exists.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * null 文字显示为空
     */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            // Both an empty string and null clear the view's text, and a null view is ignored.
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }
}
