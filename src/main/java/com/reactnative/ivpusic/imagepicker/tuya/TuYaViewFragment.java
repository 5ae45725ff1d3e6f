/*
 * Edits the image held as a Base64 string in TuYaBean. The string is decoded to a bitmap, a
 * DrawView over it takes red freehand strokes, and on finish the drawn-on image is compressed back
 * to Base64 and returned to the host activity. onCreateView binds the views and decodes the image,
 * then posts ShowBitmapRunnable. That runnable adds the DrawView and is the only place this code
 * wires the rewrite and finish buttons. DrawView stores strokes in bitmap coordinates, so
 * getResult can paint them straight onto a full-size copy.
 */
package com.reactnative.ivpusic.imagepicker.tuya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdavex.app.communitymanager.R;
import com.reactnative.ivpusic.imagepicker.util.ImageCompressor;

import java.io.ByteArrayOutputStream;

public class TuYaViewFragment extends Fragment {
    /**
     * These fields are package-private so ShowBitmapRunnable can reach them through the fragment.
     */
    TextView rewriteButton;
    TextView finishButton;
    LinearLayout handwriteView=null;

    /**
     * The same key is used by ShowFragment's confirm and read back by ShowImageActivity.getExtra.
     */
    public static final String EXTRA_IMAGE_KEY = "EXTRA_IMAGE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuya_edit, container, false);
        bindViews(view);
        // Null or empty shared data shows nothing.
        showBitmap(decodeBase64(TuYaBean.getInstance().getData()));
        return view;
    }

    /**
     * Returns null for null or empty input, and also when the bytes are not a decodable image.
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public static Bitmap decodeBase64(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] bytes = Base64.decode(base64,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void showBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Deferred with post so it runs after onCreateView returns and the view is attached.
        handwriteView.post(new ShowBitmapRunnable(this, bitmap));
    }

    private void bindViews(View view) {
        handwriteView = (LinearLayout) view.findViewById(R.id.handwriteview);
        rewriteButton = (TextView) view.findViewById(R.id.rewrite_btn);
        finishButton = (TextView) view.findViewById(R.id.finish_btn);
    }

    /**
     * Returns an empty string, never null, when compression or encoding fails, so callers should
     * test with isEmpty.
     */
    public static String compressToBase64(Bitmap bitmap) {
        // It is declared outside the try so that finally can close it.
        ByteArrayOutputStream output = null;
        try {
            // JPEG at quality 90; the 375 argument is interpreted by ImageCompressor.
            output = ImageCompressor.compress(bitmap, Bitmap.CompressFormat.JPEG, 90, 375);
            // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray still
            // works afterwards. The second close in finally is also harmless.
            output.flush();
            output.close();
            byte[] bytes = output.toByteArray();
            Log.d("Compress", "Compress byte size: " + bytes.length);
            // Base64.DEFAULT wraps lines, which matches the DEFAULT flag used in decodeBase64.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Throwable e) {
            // Any Throwable, including errors such as OutOfMemoryError, is logged. The method then
            // falls through to the empty-string return.
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (RuntimeException e) {
                    // A RuntimeException from close escapes finally and replaces any value being
                    // returned. Checked exceptions from close are dropped.
                    throw e;
                } catch (Exception ignored){/*ignore*/}
            }
        }
        return "";
    }

    /** Puts the drawing board over the image; rewrite clears the strokes, finish returns the drawn image. */
    static class ShowBitmapRunnable implements Runnable {
        private final TuYaViewFragment fragment;
        private final Bitmap bitmap;

        ShowBitmapRunnable(TuYaViewFragment fragment, Bitmap bitmap) {
            this.fragment = fragment;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // This runs on the UI thread after the post. With MATCH_PARENT the board gets a real
            // size, so onSizeChanged sets up its matrices before the first touch or draw.
            final DrawView board = new DrawView(fragment.handwriteView.getContext(), bitmap);
            fragment.handwriteView.addView(board, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            fragment.rewriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.clear();
                }
            });
            fragment.finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TuYaBean result = new TuYaBean();
                    // Only the new bean gets the edited string; the shared TuYaBean still holds
                    // the original.
                    result.setData(compressToBase64(board.getResult()));
                    fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_KEY, result));
                    fragment.getActivity().finish();
                }
            });
        }
    }

    /** The image fitted into the view, with red strokes drawn by touch (kept in image coordinates). */
    static class DrawView extends View {
        private final Bitmap bitmap;
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix toView = new Matrix();
        private final Matrix toImage = new Matrix();

        DrawView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width is 1% of the bitmap width, with a floor of 4, measured in bitmap
            // pixels. For example, a bitmap 2000 wide gives 20, and one 300 wide gives max(4, 3) =
            // 4.
            paint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 100f));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER scales evenly and centres the image. For example, a 2000x1000 bitmap in a
            // 1000x1000 view gets scale 0.5 and fills 1000x500, offset 250 down.
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            // In that example, a touch at (500, 500) maps to bitmap point (1000, 500). At zero
            // view size no inverse exists, and toImage keeps its old value.
            toView.invert(toImage);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            // Touches outside the fitted image map outside the bitmap bounds, so getResult clips
            // those strokes.
            toImage.mapPoints(p);
            // Only ACTION_DOWN starts a new subpath. Every other action, including MOVE, UP and
            // CANCEL, extends the current one with a straight segment.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
            invalidate();
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The image-to-view matrix places the bitmap at (0,0) and the image-space path inside
            // the fitted rectangle. It also scales the stroke width.
            canvas.concat(toView);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        void clear() {
            // Only the strokes are removed; the bitmap is left untouched.
            path.reset();
            invalidate();
        }

        Bitmap getResult() {
            // A mutable ARGB_8888 copy lets a Canvas draw on it while the original stays clean for
            // further editing.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // No matrix is needed because the path is already in bitmap pixels.
            new Canvas(result).drawPath(path, paint);
            return result;
        }
    }
}
