/*
 * Static helpers shared across the app: they read and write screen brightness and brightness mode
 * through system settings, check 11-digit mobile numbers, hide the keyboard, build an uppercase
 * hex MD5 digest, guard against fast clicks, look up the app version and strings, read screen
 * width, and crop a bitmap into a circle. Most helpers use the one Context captured when the class
 * loads, and they return fallback values (255, manual mode, -1, empty string) instead of throwing
 * when a lookup fails.
 */
package com.obdavex.app.communitymanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.utils.logic.FastClickHelper;

import java.security.MessageDigest;
import java.util.Locale;

public class Util {

    /**
     * Filled once by the static block below; getAppVersion and getString check it for null, while
     * the brightness helpers dereference it directly.
     */
    public static Context context = null;

    static {
        // Runs on first use of Util, so MainApplication.getInstance() must already return the
        // application object by then, otherwise class initialization fails.
        context = MainApplication.getInstance().getBaseContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获得当前屏幕亮度值 0--255
     */
    public static int getScreenBrightness() {
        // The fallback of 255 is returned whenever the setting cannot be read; the exception is
        // only printed.
        int brightnessValue = 255;
        try {
            brightnessValue = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightnessValue;
    }

    /**
     * 设置当前屏幕亮度值 0--255
     */
    public static void setScreenBrightness(int brightnessValue) {
        try {
            // Any failure, such as the write being refused, is printed and otherwise ignored, so
            // callers get no signal that brightness did not change.
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得当前屏幕亮度模式
     */
    public static int getScreenBrightnessMode() {
        // Defaults to manual mode; unlike the other helpers, a read failure here is swallowed
        // without printing.
        int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        try {
            brightnessMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }
        return brightnessMode;
    }

    /**
     * 设置当前屏幕亮度模式
     * SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1 为自动调节屏幕亮度
     * SCREEN_BRIGHTNESS_MODE_MANUAL=0 为手动调节屏幕亮度
     */
    public static void setScreenBrightnessMode(int brightnessMode) {
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // 第一位为1，第二位为3、5、7或8，其余9位为数字
        String telRegex = "[1][3578]\\d{9}";
        // Null or empty input is rejected before matching; matches() needs the whole string to
        // fit, so 15012345678 passes while 8615012345678 or 150-1234-5678 fails.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view attached to a window; with no focus, or a focus whose window
        // token is null, the call is skipped.
        if (context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 对字符串采用MD5编码
     *
     * @param encryptStr
     * @return
     */
    public static String MD5(String encryptStr) {
        String result = "null";
        // Null or empty input yields the literal string "null", as does any digest failure below.
        if (encryptStr == null || encryptStr.length() == 0) {
            result = "null";
        } else {
            try {
                // 拿到一个MD5转换器（同样的，SHA1）
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // 输入的字符串转换成字节数组
                char[] chars = encryptStr.toCharArray();
                byte[] inputByteArray = new byte[chars.length];
                for (int i = 0; i < chars.length; i++) {
                    // Each char is narrowed to its low 8 bits rather than encoded with a charset,
                    // so ASCII input hashes the same as its byte form.
                    inputByteArray[i] = (byte) chars[i];
                }
                // inputByteArray是输入字符串转换得到的字节数组
                byte[] resultByteArray = digest.digest(inputByteArray);
                // 字符数组转换成字符串返回
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < resultByteArray.length; i++) {
                    int v = resultByteArray[i] & 0xff;
                    // Masking with 0xff gives 0–255; values under 16 need a leading zero so every
                    // byte is two hex digits, e.g. 10 becomes "0a", then "0A" after uppercasing,
                    // giving 32 characters in all.
                    if (v < 16) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(v));
                }
                result = sb.toString().toUpperCase(Locale.getDefault());
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Created lazily on the first isFastClick call and shared by every caller, so a click anywhere
     * in the app starts the window for all others.
     */
    private static FastClickHelper fastClickHelper;

    public synchronized static boolean isFastClick() {
        return isFastClick(1000);
    }

    /**
     * 防止重复点击
     *
     * @param millisecondsSpan
     * @return
     */
    public synchronized static boolean isFastClick(long millisecondsSpan) {
        // Synchronized so concurrent first calls create only one helper and checks against its
        // timestamp do not interleave.
        if (fastClickHelper == null)
            fastClickHelper = new FastClickHelper();
        return fastClickHelper.isFastClick(millisecondsSpan);
    }


    /**
     * 获取程序的版本号
     */
    public static int getAppVersion() {
        int versionCode = -1;
        if (context != null) {
            try {
                // 获取packagemanager的实例
                String pkName = getContext().getPackageName();
                PackageInfo mPackageInfo = getContext().getPackageManager().getPackageInfo(pkName, 0);
                versionCode = mPackageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * 获取字符串
     *
     * @param id
     * @return
     */
    public static String getString(int id) {
        return context == null ? "" : context.getString(id);
    }

    public static int getWidth() {
        // Uses ModelManager's app context rather than the captured one.
        WindowManager wm = (WindowManager) ModelManager.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Log.i("caca", "211 width:" + width);
        return width;
    }

    public static Bitmap toRoundCorner(Bitmap bitmap) {
        Bitmap ret = null;
        if (bitmap != null) {
            try {
                // Crops the largest centered square, e.g. a 200x100 bitmap gives left=50, a
                // 100x100 output and radius 50; portrait input is offset by top instead.
                int left = 0, top = 0, width = 0, height = 0;
                float roundPX = 0;
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    left = (bitmap.getWidth() - bitmap.getHeight()) / 2;
                    width = bitmap.getHeight();
                    height = bitmap.getHeight();
                    // Integer division happens before the float conversion, so an odd side such as
                    // 101 gives radius 50.
                    roundPX = bitmap.getHeight() / 2;
                } else {
                    top = (bitmap.getHeight() - bitmap.getWidth()) / 2;
                    width = bitmap.getWidth();
                    height = bitmap.getWidth();
                    roundPX = bitmap.getWidth() / 2;
                }
                Bitmap output = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(roundPX, roundPX, roundPX, paint);

                // SRC_IN keeps source pixels only where the white circle was drawn, clipping the
                // bitmap to a disc on the transparent canvas.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, -left, -top, paint);
                ret = output;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                ret = null;
            } catch (Exception e) {
                e.printStackTrace();
                ret = null;
            }

        }
        return ret;
    }


}
