/*
 * Hosts TuYaViewFragment full-screen, started for a result, with a dark status bar. A caller
 * starts it with start and reads the returned TuYaBean from the result intent with getExtra. The
 * shared TuYaBean's data is cleared when the user backs out and when the activity is finally
 * destroyed.
 */
package com.reactnative.ivpusic.imagepicker.tuya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.obdavex.app.communitymanager.R;

public class ShowImageActivity extends FragmentActivity {

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen instead of stacking
     * another one. The result comes back to the given activity's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_show_image);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#181819"));

        initFragment();
    }

    /**
     * Each onCreate commits a fresh fragment into the empty frame, replacing whatever was there.
     */
    private void initFragment() {
        TuYaViewFragment fragment = new TuYaViewFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.enpty_frame_layout, fragment);
        transaction.commit();
    }

    /**
     * The intent must carry extras. The value stored under the fragment's EXTRA_IMAGE_KEY is cast
     * to TuYaBean, and a missing key yields null.
     */
    public static TuYaBean getExtra(Intent data) {
        Bundle bundle = data.getExtras();
        return (TuYaBean) bundle.getSerializable(TuYaViewFragment.EXTRA_IMAGE_KEY);
    }

    /**
     * The shared image is cleared on back and again when the screen is destroyed for good (not
     * recreated); clearing twice is harmless because it only sets null.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TuYaBean.getInstance().onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            TuYaBean.getInstance().onDestroy();
        }
    }

}
