/*
 * Endlessly scrolls a bitmap horizontally inside a strip 26 dp tall. Each onDraw draws the bitmap
 * at offsetX; while running, it then advances offsetX by speed pixels and requests the next
 * animation frame, so drawing itself drives the loop. start and stop only toggle running.
 */
package com.obdavex.app.communitymanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.utils.DimenUtil;

public class ScrollingImageView extends View {

    private final Bitmap bitmap;
    private final int speed;

    private Rect clipRect;
    private int offsetX;
    private boolean running;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipRect = new Rect();
        offsetX = -100;
        // 获取配置文件
        TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.ParallaxView, 0, 0);
        try {
            // index 1: speed, index 2: image
            speed = params.getDimensionPixelSize(R.styleable.ParallaxView_speed, 1);
            bitmap = BitmapFactory.decodeResource(getResources(),
                    params.getResourceId(R.styleable.ParallaxView_src, 0));
        } finally {
            params.recycle();
        }
        // Animation begins as soon as the view is created.
        start();
    }

    public void start() {
        if (!running) {
            running = true;
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        if (running) {
            running = false;
            // One last redraw shows the frame at the stopped offset; since running is now false,
            // no further frame is requested.
            invalidate();
        }
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) return;
        canvas.getClipBounds(clipRect);
        // Moves offsetX back by the clip width once it turns positive. For example, with width 360
        // and speed 1, offsetX starts at -100, reaches 1 after 101 frames and jumps to -359.
        while (offsetX > 0)
            offsetX -= clipRect.width();
        canvas.drawBitmap(bitmap, offsetX, 0, null);
        if (running) {
            offsetX += speed;
            postInvalidateOnAnimation();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DimenUtil.dip2px(26f));
    }
}
