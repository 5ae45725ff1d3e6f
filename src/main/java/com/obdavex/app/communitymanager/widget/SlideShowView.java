/*
 * Ad banner built on a ViewPager. bind stores the ad list, rebuilds the inflated layout with one
 * image page and one indicator dot per ad (an empty list gets a single placeholder page), and
 * starts a timer. A background scheduler steps currentIndex and posts a message, and SwitchHandler
 * then moves the pager on the handler's thread. PageChangeListener keeps the checked dot in step
 * with the page and wraps between the first and last pages when at rest. imageViews, currentIndex
 * and viewPager are shared by the adapter, the listener, the timer task and the handler.
 */
package com.obdavex.app.communitymanager.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.model.entity.basis.ADEntityWrapper;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {
    private static final int DEFAULT_PAGE_LIMIT = 5;
    private static final boolean AUTO_SCROLL = true;
    private static final int MAX_IMAGES = 5;
    private List<ImageView> imageViews;
    private ViewPager viewPager;
    private RadioGroup pointerGroup;
    /**
     * A null list makes initViews return before touching the layout.
     */
    List<ADEntityWrapper.AdBeansBean> adList;
    /**
     * Index of the page shown or about to be shown. It is written by the timer thread and by page
     * selection, and is kept across binds while still in range.
     */
    int currentIndex = 0;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the view, and page moves run there rather than on the scheduler thread.
     */
    private Handler handler = new SwitchHandler();
    private ScheduledExecutorService scheduler;
    /**
     * Seconds between automatic page advances; initialDelay is the wait before the first one.
     */
    private int scrollPeriod = 6;
    private int initialDelay = 1;
    Context context;

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setAdList(List<ADEntityWrapper.AdBeansBean> adList) {
        this.adList = adList;
        imageViews = new ArrayList<>();
    }

    public void startAutoScroll() {
        // Each call creates another executor. With the values above, the first advance comes after
        // 1 second and then one every 6 seconds.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new ScrollTask(), initialDelay, scrollPeriod, TimeUnit.SECONDS);
    }

    /**
     * The context passed here inflates the page dots, while the view's own context builds the
     * pages. The scheduler is started only on the first bind that builds a pager.
     */
    public void bind(List<ADEntityWrapper.AdBeansBean> adList, Context context) {
        this.context = context;
        setAdList(adList);
        initViews(this.getContext());
        // After stopAutoScroll the scheduler field stays non-null, so a later bind does not
        // restart scrolling; startAutoScroll must be called for that.
        if (scheduler == null && viewPager != null) {
            startAutoScroll();
        }
    }

    private void initViews(Context context) {
        if (adList == null || context == null) return;

        // A new bind replaces the layout of the last one instead of stacking another on it.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        pointerGroup = (RadioGroup) findViewById(R.id.ad_pointer);
        // clear all views
        removePointers();
        this.imageViews.clear();

        // An empty list still gets one placeholder page so the pager has content, but no dot is
        // added for it.
        if (adList.size() == 0) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.pic_community_empty_ad);
            this.imageViews.add(imageView);
        }
        int index = 0;
        for (ADEntityWrapper.AdBeansBean info : adList) {
            ImageView imageView = new ImageView(context);
            // Ads without a picture path show the empty-ad background. Others load BASE_URL plus
            // the relative path, with a placeholder shown until the image loads.
            if (TextUtils.isEmpty(info.getAdPicUrl())) {
                imageView.setBackgroundResource(R.drawable.pic_community_empty_ad);
            } else {
                Glide.with(context).load(Config.BASE_URL + info.getAdPicUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.pic_community_empty_noon)
                                .dontAnimate())
                        .into(imageView);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.imageViews.add(imageView);
            // Dot ids equal their page index, starting at 0.
            addPointer(index);
            index++;
        }

        // A single page or the placeholder hides the dots while keeping their space.
        if (adList.size() <= 1) {
            pointerGroup.setVisibility(INVISIBLE);
        } else {
            pointerGroup.setVisibility(VISIBLE);
        }


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // check index
        if (imageViews == null || imageViews.size() <= currentIndex)
            currentIndex = 0;
        viewPager.setCurrentItem(currentIndex);
    }

    private void addPointer(int index) {
        // Inflated without a parent, which drops the XML's layout attributes, so explicit 10 dp
        // params are set below. The context used is the one given to bind.
        RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.ad_item_radio_button,null);
        radioButton.setId(index);
        if (index == 0)
            radioButton.setChecked(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dip2px(10f), DimenUtil.dip2px(10f));
        int margin = DimenUtil.dip2px(3f);
        radioButton.setPadding(margin, margin, margin, margin);
        radioButton.setLayoutParams(layoutParams);
        pointerGroup.addView(radioButton);
    }

    private void removePointers() {
        pointerGroup.removeAllViews();
    }

    public void stopAutoScroll() {
        // A shut-down executor cannot take new tasks, so restarting needs startAutoScroll to build
        // a new one.
        scheduler.shutdown();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        private boolean dragging = false;

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            // With the empty placeholder there are no dots, so the count check skips the update.
            if (pointerGroup != null && pointerGroup.getChildCount() > position) {
                RadioButton button = (RadioButton) pointerGroup.getChildAt(position);
                button.setChecked(true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // dragging ends up true after any SETTLING state and false when DRAGGING is the latest
            // state. The jump at IDLE therefore happens only if no settle came after the last
            // DRAGGING state.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    dragging = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    dragging = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // 当可以循环播放的时候 设置循环播放
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !dragging) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !dragging) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }

                    break;
            }
        }

    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread and locks viewPager while stepping the index; for
            // example, 3 pages at index 2 go to 0. The handler then applies the new index on its
            // own thread.
            synchronized (viewPager) {
                currentIndex = (currentIndex + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    private class SwitchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentIndex);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        private ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageView = imageViews.get(position);
            // Views are created once and kept, and destroyItem does not remove them, so a view may
            // still sit in a parent here. Detaching it first avoids adding a child that already
            // has a parent.
            if (imageView != null && imageView.getParent() != null) {
                ((ViewGroup) (imageView.getParent())).removeView(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                //广告点击
                @Override
                public void onClick(View v) {
                }
            });
            ((ViewPager) container).addView(imageView);

            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void finishUpdate(ViewGroup container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    private void recycleImages() {
        for (int i = 0; i < MAX_IMAGES; i++) {
            Drawable drawable = imageViews.get(i).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }


}
