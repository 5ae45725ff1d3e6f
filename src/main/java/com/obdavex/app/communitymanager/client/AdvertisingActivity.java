/*
 * Splash-style ad screen. It shows one picture from an ad list cached in shared preferences, moves
 * to the next ad on each start, and closes after a three-second countdown, a skip tap or any
 * failure. requestAd fetches a fresh list in the background and stores it for the next start;
 * shouldShowAd decides from the last show time whether the screen should appear at all. The show
 * time and index are written only once the picture has actually loaded. The countdown is cancelled
 * in both finish and onDestroy, and the back key is swallowed.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.d.lib.common.component.compat.TimerCompat;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.model.entity.basis.ADEntityWrapper;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.utils.JsonUtil;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

public class AdvertisingActivity extends BaseActivity {
    ImageView adImage;
    TextView skipView;
    List<ADEntityWrapper.AdBeansBean> adList;
    int adIndex;
    TimerCompat countdownTimer;

    private String adJson = "";

    /**
     * 24 hours in milliseconds.
     */
    private static final long ONE_DAY_MILLIS = 86400000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBarTransparent(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basis_community_advertising);
        countdownTimer = new TimerCompat();
        bindView();
        loadAds();
    }

    /**
     * Bind view and set listener to it( or others ).
     */
    private void bindView() {
        adImage = findViewById(R.id.community_ad_image);
        skipView = findViewById(R.id.community_ad_skip);
        skipView.setOnClickListener(new SkipClickListener(this));
    }

    /**
     * Start this activity on top
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AdvertisingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * @return true if ad should be exhbited else false.
     */
    public static boolean shouldShowAd() {
        // A stored 0 (the default) means no ad has been recorded as shown.
        long lastExhibitionTime = SharedPreferencesUtil.getInstance().get("KEY_AD_LAST_EXHIBITION_TIME", 0L);
        if (lastExhibitionTime == 0) {
            // 第一次打开app
            return true;
        } else {
            // Cases by elapsed time: more than a day shows; between 0 and a day shows only if the
            // day-of-month differs; 0 or less (a clock set back) hides. Example: shown at 23:00
            // and opened at 08:00 the next day is 9 h later on a different day, so it shows; shown
            // at 08:00 and opened at 20:00 the same day, it hides.
            if (System.currentTimeMillis() - lastExhibitionTime > ONE_DAY_MILLIS) {
                // 今天第一次打开app, 超过24小时
                return true;
            } else if (System.currentTimeMillis() - lastExhibitionTime > 0) {
                // 最近展示时间在24小时内, 但可能在昨天
                Calendar today = Calendar.getInstance();
                Calendar lastE = Calendar.getInstance();
                lastE.setTimeInMillis(lastExhibitionTime);
                // Within 24 hours a matching day-of-month can only be the same date, so comparing
                // this one field is enough.
                if (today.get(Calendar.DAY_OF_MONTH) == lastE.get(Calendar.DAY_OF_MONTH)) {
                    // 最后展示时间是今天, 不展示
                    return false;
                } else {
                    // 展示
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 请求广告
     */
    public static void requestAd() {
        // The result only updates the cached list, through AdRequestCallback; the ad shown now
        // does not change.
        ModelManager.getInstance().getRequestProvider().fetchAds("2", new AdRequestCallback(), null);
    }


    /**
     * Start count down counting when ads are exhibited.
     */
    final void startCountdown() {
        skipView.setVisibility(View.VISIBLE);
        // The timer first fires after one second and then every second. CountdownTask lowers the
        // number from this starting 3.
        skipView.setText("3秒后跳过");
        countdownTimer.schedule(new CountdownTask(this), 1000L, 1000L);
    }


    private void loadAds() {
        // A missing or empty cached list closes the screen at once.
        adJson = SharedPreferencesUtil.getInstance().get("KEY_AD_LIST");
        Log.d(TAG, "70 ad:" + adJson);
        if (!TextUtils.isEmpty(adJson)) {
            Type listType = new AdListTypeToken(this).getType();
            // The TypeReference subclass carries the full generic List type, so the JSON decodes
            // into AdBeansBean elements.
            adList = JsonUtil.fromJson(adJson, listType);
        } else {
            finish();
            return;
        }

        // 若数据无效则跳过本页面.
        if (adList == null || adList.size() == 0) {
            finish();
            return;
        }
        // Rotation starts from the stored index; -1 (nothing stored) becomes 0. Example with 3
        // ads: 0→1, 1→2, 2→0. A stored index past the end, after the list shrank, also wraps to 0.
        adIndex = SharedPreferencesUtil.getInstance().get("KEY_AD_LAST_EXHIBITION_POINT", -1);
        if (adIndex < adList.size() - 1) {
            adIndex += 1;
        } else {
            adIndex = 0;
        }
        Log.d(TAG,
                "95 ad:" + adList.size() + " last_point:" + adIndex + " url:" + adList.get(adIndex).getAdPicUrl());

        // The picture URL is the base URL plus the ad's path; the loaded bitmap goes to
        // AdImageTarget.
        Glide.with(AdvertisingActivity.this)
                .asBitmap()
                .load(Config.BASE_URL + adList.get(adIndex).getAdPicUrl())
                .into(new AdImageTarget(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed, so the ad can only be skipped or run out.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Cancelling here stops further ticks however the screen closes: skip, countdown end or
        // failed load.
        countdownTimer.cancel();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A screen gone without finish (recreated) ends its countdown too.
        countdownTimer.cancel();
        super.onDestroy();
    }

    static class SkipClickListener implements View.OnClickListener {
        private final AdvertisingActivity activity;

        SkipClickListener(AdvertisingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** Keeps the fetched ad list for the next start; a failed fetch keeps the old one. */
    static class AdRequestCallback extends OnResponseListener<ADEntityWrapper> {
        @Override
        public void onResponse(ADEntityWrapper response) {
            // The list is stored only when the response is non-null, its code equals the fixed
            // code string and its bean list is non-null. An empty list still overwrites the cache,
            // and loadAds then closes at once.
            if (response != null && "000000".equals(response.getCode()) && response.getAdBeans() != null) {
                SharedPreferencesUtil.getInstance().put("KEY_AD_LIST", JsonUtil.toJson(response.getAdBeans()));
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            Log.d("AdvertisingActivity", "ad request failed: " + errorMessage);
        }
    }

    /** Counts the skip text down from 3 and closes the screen at 0. */
    static class CountdownTask implements Runnable {
        private final AdvertisingActivity activity;
        private int seconds = 3;

        CountdownTask(AdvertisingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Ticks go 3→2 (shows 2), 2→1 (shows 1), 1→0 (finishes), so the screen closes about
            // three seconds after the countdown starts.
            seconds--;
            if (seconds <= 0) {
                activity.finish();
            } else {
                activity.skipView.setText(seconds + "秒后跳过");
            }
        }
    }

    static class AdListTypeToken extends TypeReference<List<ADEntityWrapper.AdBeansBean>> {
        AdListTypeToken(AdvertisingActivity activity) {
        }
    }

    /** Shows the loaded ad, records it as today's, and starts the countdown; a failed load closes the screen. */
    static class AdImageTarget extends CustomTarget<Bitmap> {
        private final AdvertisingActivity activity;

        AdImageTarget(AdvertisingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // The picture may arrive after the user skipped; a finishing screen records nothing
            // and starts no countdown.
            if (activity.isFinishing()) {
                return;
            }
            activity.adImage.setImageBitmap(resource);
            // The show is recorded here rather than at start, so shouldShowAd and the rotation
            // count only ads actually displayed.
            SharedPreferencesUtil.getInstance().put("KEY_AD_LAST_EXHIBITION_TIME", System.currentTimeMillis());
            SharedPreferencesUtil.getInstance().put("KEY_AD_LAST_EXHIBITION_POINT", activity.adIndex);
            activity.startCountdown();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // A failed load closes without recording, so the same index is tried again next time.
            activity.finish();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }
}
