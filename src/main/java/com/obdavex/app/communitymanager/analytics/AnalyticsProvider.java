/*
 * Collects app usage analytics into one wrapper object that is written to a file after every added
 * record. Screens call onPageStart and onPageEnd, and the time between them becomes a page record.
 * A start on first use, or more than 30 seconds after the last page end, also queues an app start
 * event. Appending to the lists and writing the file run on one background thread, which keeps
 * those steps in order. The wrapper is loaded from the file, or created empty, when the singleton
 * is built, and its device and app fields are refilled each time.
 */
package com.obdavex.app.communitymanager.analytics;

import android.os.Build;
import android.text.TextUtils;

import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.model.entity.AnalyticsEntityWrapper;
import com.obdavex.app.communitymanager.utils.AppUtil;
import com.obdavex.app.communitymanager.utils.ChannelUtil;
import com.obdavex.app.communitymanager.utils.DeviceIdUtil;
import com.obdavex.app.communitymanager.utils.DimenUtil;
import com.obdavex.app.communitymanager.utils.LogUtil;
import com.obdavex.app.communitymanager.utils.logic.FileObjectHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsProvider {

    /**
     * Created eagerly when the class loads, which also loads the stored wrapper through the cache
     * field's initializer.
     */
    private static AnalyticsProvider ourInstance = new AnalyticsProvider();

    /**
     * 0 means no page has ended yet, -1 means a page is on screen, and any other value is the time
     * in milliseconds of the last page end.
     */
    private long leaveTime = 0;
    /**
     * Open pages keyed by the page object itself, so each instance keeps one start time until its
     * end.
     */
    private HashMap<Object, PageEntity> pages = new HashMap<>();
    private ExecutorService workThread = Executors.newSingleThreadExecutor();
    /**
     * Runs the loader while fields are being set; cache is still null then, so the file is read.
     */
    private AnalyticsEntityWrapper cache = getAnalyticsEntityWrapper();
    /**
     * Maps a page class's full name to its page id; a class with no entry produces no page record.
     */
    private HashMap<String, String> pageName = new HashMap<>();

    private AnalyticsProvider() {

    }

    public static AnalyticsProvider getInstance() {
        return ourInstance;
    }

    private AnalyticsEntityWrapper getAnalyticsEntityWrapper() {
        if (cache == null) {
            // A stored wrapper keeps its queued events and pages, and its device fields are then
            // refilled with current values.
            cache = (AnalyticsEntityWrapper) FileObjectHelper.readObject("AnalyticsProviderCache");
            if (cache != null) {
                initAnalyticsEntityWrapper();
            }

        }
        // Reached when the read returned null, giving empty event and page lists.
        if (cache == null) {
            cache = new AnalyticsEntityWrapper();
            ArrayList<AnalyticsEntityWrapper.EventsBean> events = new ArrayList<>();
            cache.setEvents(events);
            ArrayList<AnalyticsEntityWrapper.PagesBean> pages = new ArrayList<>();
            cache.setPages(pages);
            initAnalyticsEntityWrapper();
        }
        return cache;
    }

    private void initAnalyticsEntityWrapper() {
        cache.setApp_id(Config.BASE_ANALYTICS_APP_ID);
        cache.setApp_channel(ChannelUtil.getChannel(ModelManager.getInstance().getAppContext()));
        cache.setApp_version(AppUtil.getAppVersionName());
        cache.setDevice_id(DeviceIdUtil.getDeviceId());
        cache.setBrand(Build.BRAND);
        cache.setModel(Build.MODEL);
        // Width first, for example 1080x1920.
        cache.setResolution(DimenUtil.getDisplayWidth() + "x" + DimenUtil.getDisplayHeight());
        cache.setOs("android");
        cache.setOs_version(Build.VERSION.RELEASE);
        cache.setCarrier(AppUtil.getNetworkOperator());
        cache.setAccess(AppUtil.GetNetworkType());
    }

    private void saveData(AnalyticsEntityWrapper.EventsBean eventsBean, AnalyticsEntityWrapper.PagesBean pagesBean) {
        // Any exception is printed and the record is lost.
        try {
            LogUtil.i("rf_analytics", "saveData");
            // Each list is capped at 1000 entries; once a list is full, new records are dropped
            // but the file is still rewritten.
            if (eventsBean != null && cache.getEvents().size() < 1000) {
                cache.getEvents().add(eventsBean);
            }
            if (pagesBean != null && cache.getPages().size() < 1000) {
                cache.getPages().add(pagesBean);
            }
            saveCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCache() {
        FileObjectHelper.writeObject("AnalyticsProviderCache", cache);
    }

    public void onPageStart(Object page) {
        // With leaveTime 0, or a page that ended at 100000 and a start at 131000 (31000 ms later),
        // an app start event is queued; while a page is open leaveTime is -1, so an overlapping
        // start adds none.
        if (leaveTime > -1 && (leaveTime == 0 || System.currentTimeMillis() - leaveTime > 30 * 1000)) {//离开应用程序超过30秒,设置为start
            LogUtil.i("rf_analytics", "EVENT_APP_START");
            addEvent("1302", null);
        }
        // Marks a page as showing until some page ends.
        leaveTime = -1;
        try {
            // A repeated start for the same object keeps its first start time.
            if (!pages.containsKey(page)) {
                LogUtil.i("rf_analytics", "onPageStart: " + page.getClass().getSimpleName());
                PageEntity pageEntity = new PageEntity();
                pageEntity.setPage(page);
                pageEntity.setEventTime(System.currentTimeMillis());
                pages.put(page, pageEntity);
            }
        } catch (Exception e) {
        }
    }

    public void onPageEnd(Object page) {
        // Set even for a page that was never started, so the 30 second gap is measured from the
        // latest end call.
        leaveTime = System.currentTimeMillis();
        try {
            PageEntity pageEntity = pages.get(page);
            if (pageEntity != null) {
                LogUtil.i("rf_analytics", "onPageEnd: " + page.getClass().getSimpleName());
                long startTime = pageEntity.getEventTime();
                // Removed before the record is built, so a second end call for the same page finds
                // nothing and records nothing.
                pages.remove(page);
                final AnalyticsEntityWrapper.PagesBean pagesBean = getInstancePagesBean(page, startTime);
                if (pagesBean != null) {
                    // Only the append and file write go to the worker; the duration is already
                    // fixed on this thread.
                    workThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            saveData(null, pagesBean);
                        }
                    });
                }
            }

        } catch (Exception e) {
        }
    }

    private AnalyticsEntityWrapper.PagesBean getInstancePagesBean(Object page, long startTime) {
        // Looked up by the full class name, so all instances of one screen share a page id.
        String pageId = pageName.get(page.getClass().getName());
        AnalyticsEntityWrapper.PagesBean pagesBean = null;
        if (!TextUtils.isEmpty(pageId)) {
            pagesBean = new AnalyticsEntityWrapper.PagesBean();
            pagesBean.setUuid(UUID.randomUUID().toString().toUpperCase());
            pagesBean.setPage_id(pageId);
            // Location is always sent as the string 0.0 for both coordinates.
            double lng = 0;
            double lat = 0;
            pagesBean.setLng(lng + "");
            pagesBean.setLat(lat + "");
            pagesBean.setTime(startTime + "");
            // Duration in milliseconds: a page started at 10000 and ended at 12500 reports 2500.
            long differTime = System.currentTimeMillis() - startTime;
            pagesBean.setDuration(differTime + "");
            LogUtil.i("rf_analytics", page.getClass().getSimpleName() + ",duration: " + differTime);

            // Pages implementing PageImp can attach an id parameter; an empty id attaches none.
            if (page instanceof PageImp) {
                String pageParamId = ((PageImp) page).getPageParamId();
                if (!TextUtils.isEmpty(pageParamId)) {
                    AnalyticsEntityWrapper.PagesBean.ParamBean paramBean = new AnalyticsEntityWrapper.PagesBean.ParamBean();
                    paramBean.setId(pageParamId);
                    pagesBean.setParam(paramBean);
                }
            }
        }
        return pagesBean;
    }

    private AnalyticsEntityWrapper.EventsBean getInstanceEventsBean(String key, String id) {
        // Runs on the worker thread through addEvent, so the event time is when the task runs, not
        // when addEvent was called.
        AnalyticsEntityWrapper.EventsBean eventsBean = new AnalyticsEntityWrapper.EventsBean();
        eventsBean.setUuid(UUID.randomUUID().toString().toUpperCase());
        eventsBean.setEvent_id(key);
        double lng = 0;
        double lat = 0;
        eventsBean.setLng(lng + "");
        eventsBean.setLat(lat + "");
        eventsBean.setTime(System.currentTimeMillis() + "");
        LogUtil.i("rf_analytics", "event: " + key + ",id: " + id);
        if (!TextUtils.isEmpty(id)) {
            AnalyticsEntityWrapper.EventsBean.ParamBean paramBean = new AnalyticsEntityWrapper.EventsBean.ParamBean();
            paramBean.setId(id);
            eventsBean.setParam(paramBean);
        }
        return eventsBean;
    }

    /**
     * Returns at once; events are built and saved later on the single worker thread in the order
     * of the calls.
     */
    public void addEvent(final String key, final String id) {
        workThread.execute(new Runnable() {
            @Override
            public void run() {
                saveData(getInstanceEventsBean(key, id), null);
            }
        });
    }

    /**
     * Start record of a page that is still on screen.
     */
    public static class PageEntity {
        //页面实体类

        private Object page;
        private long eventTime;

        public void setPage(Object page) {
            this.page = page;
        }

        public long getEventTime() {
            return eventTime;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }
    }

    /**
     * Implemented by pages that carry an id to attach to their page record.
     */
    public interface PageImp {
        String getPageParamId();
    }
}
