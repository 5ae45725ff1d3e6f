/*
 * onMeasure sizes the view from a row height derived from the text size, onDraw paints the rows
 * around currentItem, and onTouchEvent turns the distance between press and release into whole
 * rows. Touch and code both change the item through setCurrentItem, which wraps or rejects the
 * index and then notifies listeners.
 */
package com.obdavex.app.communitymanager.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdavex.app.communitymanager.widget.wheelview.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of adapter items: the current item in the middle, visibleItems rows shown; a drag up or
 * down by one row moves the current item (around the ends when cyclic) and tells the changing
 * listeners.
 */
public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericWheelAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean drawShadows;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps the result non-negative: with 10 items, -1 becomes 9 and 12
            // becomes 2.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            // Out of range on a non-cyclic wheel is ignored, not clamped, so a drag past either
            // end leaves the item as it was.
            return;
        }
        // currentItem is updated before listeners run, so getCurrentItem inside onChanged already
        // returns newValue.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private float rowHeight() {
        // Row height is twice the text size: 16sp at scaledDensity 2 is 32px text and 64px rows.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five items of 64px ask for 320px; resolveSize then fits that to the parent's limit.
        int height = (int) (rowHeight() * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Moves are consumed without redrawing, so the wheel changes only on release.
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Dragging up gives a positive difference and a later item: 150px up with 64px rows is
            // 2.34 rows, rounded to 2.
            setCurrentItem(currentItem + Math.round((downY - event.getY()) / rowHeight()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        float row = rowHeight();
        // Integer halves: 5 visible items give offsets -2..2, and 4 give the same five rows.
        for (int offset = -visibleItems / 2; offset <= visibleItems / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : drawShadows ? Color.LTGRAY : Color.GRAY);
            // The baseline sits a third of the text size below the row centre, which roughly
            // centres the glyphs.
            float y = getHeight() / 2f + offset * row + paint.getTextSize() / 3;
            canvas.drawText(viewAdapter.getItemText(index).toString(), getWidth() / 2f, y, paint);
        }
    }
}
