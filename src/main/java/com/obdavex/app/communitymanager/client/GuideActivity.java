package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdavex.app.communitymanager.adpater.RecyclingPagerAdapter;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUserUtil;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {


    private ViewPager viewPager;

    private int[] resArray = {
            R.drawable.guide_2,
            R.drawable.guide_3,
            R.drawable.guide_4,
            R.drawable.guide_5
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCheckForceUpdate(false);
        setContentView(R.layout.activity_guide);
        // The reminder setting is switched on every time the guide is shown.
        SharedPreferencesUserUtil.getInstance().put("KEY_SETTING_MESSAGE_REMIND", true);
        showGuideView();

    }

    /**
     * 显示引导
     *
     */
    private void showGuideView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Page views are reused across positions, so the click listener is set or cleared for
        // every position. Otherwise a reused last page would carry its listener to an earlier
        // page.
        viewPager.setAdapter(new RecyclingPagerAdapter() {
            @Override
            public int getCount() {
                return resArray.length;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                if (convertView == null) {
                    convertView = View.inflate(container.getContext(), R.layout.item_guide, null);
                    convertView.setTag(new ViewHolder(convertView));
                }

                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.ivPic.setImageResource(resArray[position]);

                // Only the last image leads on to LoginActivity.
                if (position == getCount() - 1) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginActivity.entryActivity(GuideActivity.this);
                            GuideActivity.this.finish();
                        }
                    });

                } else {
                    convertView.setOnClickListener(null);
                }

                return convertView;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the guide can only be left by tapping the last page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Kept as the view's tag so a reused page skips the findViewById lookup.
     */
    private static class ViewHolder {
        ImageView ivPic;

        public ViewHolder(View view) {
            ivPic = (ImageView) view.findViewById(R.id.ivPic);
        }
    }

}
