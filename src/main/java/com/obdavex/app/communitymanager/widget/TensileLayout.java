/*
 * Stretches a chosen child view vertically as the finger drags, then springs it back to its base
 * height. dispatchTouchEvent records pullDownY as the distance from the ACTION_DOWN point and
 * requests layout. onMeasure turns refreshDist plus pullDownY into the child's height. On lift,
 * hide starts MyTimer, which sends a message to updateHandler every 5 ms. Each message moves
 * pullDownY toward zero and relayouts until it rests at zero. Nothing stretches until setView is
 * called.
 */
package com.obdavex.app.communitymanager.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdavex.app.communitymanager.utils.DimenUtil;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 下拉拉伸效果父控件,拉伸顶部的布局
 * 自带定时器
 */
public class TensileLayout extends LinearLayout {
    public float MOVE_SPEED = 8;//回弹速度
    private boolean isTouch = false;// 是否正在触摸
    private float refreshDist = 0f;//拉伸高度
    private MyTimer timer;
    /**
     * Bound to the looper of the thread that builds the view, so ticks from the Timer's thread
     * change pullDownY on that thread.
     */
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The spring-back step grows with the pull either way: 8 at pullDownY 0, and
            // 8 + 5·tan(π/4) = 13 at half the measured height.
            MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2
                    / getMeasuredHeight() * Math.abs(pullDownY)));
            if (!isTouch) {
                // Each tick moves pullDownY toward zero by MOVE_SPEED and snaps it to zero once
                // less than one step remains, e.g. 20 with steps near 8 becomes about 12, then 4,
                // then 0.
                if (pullDownY > MOVE_SPEED) {
                    pullDownY -= MOVE_SPEED;
                } else if (pullDownY > 0) {
                    pullDownY = 0;
                } else if (pullDownY < 0 && Math.abs(pullDownY) > MOVE_SPEED) {
                    pullDownY += MOVE_SPEED;
                } else if (pullDownY < 0 && Math.abs(pullDownY) < MOVE_SPEED) {
                    pullDownY = 0;
                } else {
                    timer.cancelTask();
                }
            }
            // 已复位且未触摸时停止回弹
            if (pullDownY == 0 && !isTouch)
                timer.cancelTask();
            // The new pullDownY only reaches the child's height in the next onMeasure.
            requestLayout();
        }
    };
    /***
     * 下滑距离
     */
    private float pullDownY = 0;

    private float DownY = 0;// 按下Y坐标

    public TensileLayout(Context context) {
        super(context);
    }

    public TensileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created on the first ACTION_DOWN, so hide does nothing before any touch.
     */
    private void initTimer() {
        if(timer == null){
            timer = new MyTimer(updateHandler);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The new height is set before super.onMeasure so this same pass measures with it; e.g. a
        // base of 600 px gives 700 for a pull of +100, and 0 for a pull of -700 because of the
        // clamp.
        if (view != null) {
            if(refreshDist > 0) {
                if (view.getMeasuredHeight() >= 0) {
                    int height = (int) (refreshDist+pullDownY);
                    if(height < 0){
                        height = 0;
                    }
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = height;
                    view.setLayoutParams(layoutParams);
                }
            } else if(refreshDist == 0) {
                if(view.getMeasuredHeight() > 0) {
                    refreshDist = view.getMeasuredHeight();
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /***
     * 复位拉伸布局的高度
     */
    public void onRestore(){
        // Jumps straight back to the base height with no spring animation.
        if(view!=null && refreshDist > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (int) refreshDist;
            view.setLayoutParams(layoutParams);
            pullDownY = 0f;
        }
    }

    /**
     * 记录下滑距离,超过阈值时不再向子控件分发事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events are passed to children only while the drag stays within 25 px; e.g. down at 100
        // and a move to 130 gives 30, so children stop receiving and false is returned.
        boolean result = true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initTimer();
                pullDownY = 0;// 重置下滑距离
                DownY = ev.getY();
                isTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when dragging down, negative when dragging up; onMeasure adds it to the
                // base height.
                pullDownY = ev.getY() - DownY;
                isTouch = true;
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                isTouch = false;
                hide();
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                hide();//手指离开屏幕时要复位
                onRestore();
                break;
        }
        if (Math.abs(pullDownY) > 25) {
            result = false;
        } else {
            super.dispatchTouchEvent(ev);
        }
        return result;
    }

    private View view;

    public View getView() {
        return view;
    }

    /***
     * 设置被拉伸的布局
     */
    public void setView(View view) {
        this.view = view;
        // The base height is 200 dp converted to px, whatever the view's own height is.
        refreshDist = DimenUtil.dip2px(200);
    }

    /***
     * 通过定时恢复原状
     */
    private void hide() {
        if(timer != null){
            timer.schedule(5);
        }
    }

    /**
     * 清理数据
     */
    public void clearData(){
        onTimerCancel();
    }

    /***
     * 自己实现的定时器
     */
    class MyTimer {
        private Handler	handler;
        private Timer		timer;
        private MyTask	mTask;

        public MyTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Cancels any running task first, so only one task ticks; the first tick runs at once,
         * then every period ms.
         */
        public void schedule(long period) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            mTask = new MyTask(handler);
            timer.schedule(mTask, 0, period);
        }

        public void cancelTask() {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
        }

        /**
         * A cancelled java.util.Timer cannot schedule again, which is why the whole MyTimer is
         * dropped afterwards.
         */
        public void cancelTimer(){
            if(timer != null){
                timer.cancel();
                timer = null;
            }
        }

        /***
         * 定义了一个任务
         */
        class MyTask extends TimerTask {
            private Handler handler;
            public MyTask(Handler handler) {
                this.handler = handler;
            }
            @Override
            public void run() {
                // Runs on the Timer's background thread; the message hands the tick to the
                // handler's thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /***
     * 定时器销毁
     */
    public void onTimerCancel() {
        // After this, both timer and updateHandler are null.
        if(timer != null){
            timer.cancelTimer();
            timer.cancelTask();
            // Ticks already queued would find no timer.
            updateHandler.removeCallbacksAndMessages(null);
            updateHandler = null;
            timer = null;
        }
    }

}
