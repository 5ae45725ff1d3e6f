/*
 * Runs the drawing editor end to end with real pixel data. A 100x100 white PNG is stored as base64
 * in the TuYaBean singleton. The editor is started for a result and recreated, and a horizontal
 * stroke is drawn across the middle of its drawing view. After finish, the result intent's data is
 * decoded, and the centre pixel must be strongly red while the width is still 100.
 */
package com.obdavex.app.communitymanager.otherclient;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.reactnative.ivpusic.imagepicker.tuya.ShowImageActivity;
import com.reactnative.ivpusic.imagepicker.tuya.TuYaBean;
import com.reactnative.ivpusic.imagepicker.tuya.TuYaViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics make Bitmap drawing and getPixel behave as on a device; the pixel checks below
 * depend on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageTest extends AppTestBase {

    @Test
    public void theDrawnImageComesBackCompressedAsBase64() {
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The editor reads its input image from this singleton, not from the intent.
        TuYaBean.getInstance().setData(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));

        Activity host = Robolectric.setupActivity(Activity.class);
        ShowImageActivity.start(host, 7);
        ActivityController<ShowImageActivity> editor = controller(ShowImageActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        editor.recreate();                                   // the device turned: the image stays
        ShowImageActivity a = editor.get();
        LinearLayout board = a.findViewById(R.id.handwriteview);
        // Width 0 would put the stroke nowhere, so the test waits until the drawing view is
        // attached and laid out.
        waitUntil("image shown", () -> board.getChildCount() == 1 && board.getChildAt(0).getWidth() > 0);
        View drawing = board.getChildAt(0);
        int w = drawing.getWidth(), h = drawing.getHeight();
        long t = SystemClock.uptimeMillis();
        // Down at the left edge and move to the right edge, both at half height, draw a line
        // through the vertical middle. That is where the (50, 50) check looks.
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, h / 2f, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, h / 2f, 0));
        a.findViewById(R.id.finish_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        TuYaBean result = ShowImageActivity.getExtra(shadowOf(a).getResultIntent());
        Bitmap out = TuYaViewFragment.decodeBase64(result.getData());
        assertEquals(100, out.getWidth());
        int mid = out.getPixel(50, 50);
        assertNotEquals(Color.WHITE, mid); // the stroke across the middle
        // A range of strong reds is accepted rather than one exact colour, since the image comes
        // back compressed.
        assertEquals(Color.red(mid) > 200 && Color.green(mid) < 80, true);
    }
}
