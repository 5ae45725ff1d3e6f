/*
 * Moves its list child by a float offset, with a header text above it and a footer text below it,
 * both distance pixels tall. dispatchTouchEvent turns finger movement into offset and state
 * changes, changeState puts matching text on the tips, and animateTo eases the offset to a resting
 * place. The state field gates everything: pulls are tracked only in INIT and the two RELEASE
 * states. Without setListView, touches pass straight to the children.
 */
package com.obdavex.app.communitymanager.widget.PullableListView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds a PullableListView. Pulled down at the list's top past the header's height, it refreshes;
 * pulled up at the list's end past the footer's height, it loads more. The listener is told, the
 * header or footer stays out until refreshFinish, which shows the result briefly and hides it.
 * The header and footer are built here; the layout gives only the list as child.
 * autoRefresh/autoLoad start the same from code.
 */
public class PullToRefreshLayout extends ViewGroup {

    public static final int SUCCEED = 10;
    public static final int FAIL = 11;

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    /**
     * In this state the result text is showing and the offset is heading back to 0. Pulls and auto
     * starts are ignored until it is back in INIT.
     */
    private static final int DONE = 5;

    /** Pulls move the content by half the finger's way. */
    private static final float RADIO = 0.5f;
    /**
     * Milliseconds the result text stays before the content slides back.
     */
    private static final long RESULT_SHOW_TIME = 500;

    private final TextView headView;
    private final TextView footView;
    /**
     * 60dp in pixels, rounded: density 3 gives 180.5, so 180. It is both the trigger depth of a
     * pull and the height of the header and footer.
     */
    private final int distance;
    private PullableListView listView;
    private OnRefreshListener onRefreshListener;
    private int state = INIT;
    /** Content offset: positive when pulled down, negative when pulled up. */
    private float offset;
    /**
     * Finger y of the previous event; moves are applied as deltas from it.
     */
    private float lastY;
    /**
     * Whether this gesture has been taken from the list; set on the first move that shifts the
     * offset.
     */
    private boolean pulling;
    /**
     * Only one animation runs at a time, since each animateTo cancels the last.
     */
    private ValueAnimator animator;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        distance = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        headView = createTipView(context);
        footView = createTipView(context);
        // Header and footer are the first two children, and the inflated list follows them.
        addView(headView);
        addView(footView);
        changeState(INIT);
    }

    private TextView createTipView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        return view;
    }

    public void setListView(PullableListView listView) {
        this.listView = listView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Ends the running refresh or load: result SUCCEED (10) or anything else as failure.
     */
    public void refreshFinish(int result) {
        // A call at any other time, such as a second call for one refresh, does nothing.
        if (state == REFRESHING) {
            headView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
        } else if (state == LOADING) {
            footView.setText(result == SUCCEED ? "加载成功" : "加载失败");
        } else {
            return;
        }
        // The state is set directly, not through changeState, so the result text stays until the
        // return animation resets it to INIT.
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
            }
        }, RESULT_SHOW_TIME);
    }

    public void autoRefresh() {
        if (state == INIT) {
            startRefresh();
        }
    }

    public void autoLoad() {
        if (state == INIT) {
            startLoad();
        }
    }

    private void startRefresh() {
        changeState(REFRESHING);
        // The content rests with the header fully shown while the listener works. For example, a
        // release at offset 250 with distance 180 eases back to 180.
        animateTo(distance);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoad() {
        changeState(LOADING);
        animateTo(-distance);
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore(this);
        }
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                headView.setText("下拉刷新");
                footView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footView.setText("释放立即加载");
                break;
            case LOADING:
                footView.setText("正在加载...");
                break;
        }
    }

    private void setOffset(float value) {
        offset = value;
        requestLayout();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        // Only returns to zero reset the texts. ValueAnimator also calls onAnimationEnd on cancel,
        // and the state test keeps a refresh started meanwhile from being reset to INIT.
        if (target == 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (state == DONE || state == INIT) {
                        changeState(INIT);
                    }
                }
            });
        }
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (listView == null || !(state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD)) {
                    break;
                }
                // A pull already under way keeps its direction even when the finger reverses.
                // Clamping at 0 stops it from crossing to the other side within one move.
                if (offset > 0 || (offset == 0 && dy > 0 && listView.canPullDown())) {
                    // The offset moves by half the finger's movement, so with distance 180 the
                    // finger travels 360 px to reach RELEASE_TO_REFRESH.
                    setOffset(Math.max(0, offset + dy * RADIO));
                    changeState(offset >= distance ? RELEASE_TO_REFRESH : INIT);
                } else if (offset < 0 || (offset == 0 && dy < 0 && listView.canPullUp())) {
                    setOffset(Math.min(0, offset + dy * RADIO));
                    changeState(-offset >= distance ? RELEASE_TO_LOAD : INIT);
                } else {
                    break;
                }
                if (!pulling) {
                    // The list stops tracking this gesture once the layout takes it over.
                    pulling = true;
                    // A copy is used so the original event keeps its action, and the copy is
                    // recycled once sent.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // Returning true keeps this move from reaching the list.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past distance starts the action, and a shorter pull springs back. In
                // REFRESHING, LOADING or DONE nothing changes here.
                if (state == RELEASE_TO_REFRESH) {
                    startRefresh();
                } else if (state == RELEASE_TO_LOAD) {
                    startLoad();
                } else if (state == INIT && offset != 0) {
                    animateTo(0);
                }
                // The list already got a cancel for this gesture, so the up is consumed.
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes its own size from the parent's specs; children do not affect it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView || child == footView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(distance, MeasureSpec.EXACTLY));
            } else {
                // The list fills the whole layout, so it scrolls within the visible area.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int off = (int) offset;
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView) {
                // The header's bottom edge follows the content's top. An offset of 100 with
                // distance 180 places it from -80 to 100, partly shown; at 0 it lies above the
                // bounds.
                child.layout(0, off - distance, width, off);
            } else if (child == footView) {
                // The footer hangs below the bottom edge and slides up as the offset goes
                // negative.
                child.layout(0, height + off, width, height + off + distance);
            } else {
                child.layout(0, off, child.getMeasuredWidth(), off + child.getMeasuredHeight());
            }
        }
    }
}
