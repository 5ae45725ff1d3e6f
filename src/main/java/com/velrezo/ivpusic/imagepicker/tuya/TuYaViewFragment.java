package com.velrezo.ivpusic.imagepicker.tuya;

import android.graphics.Bitmap;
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

import com.velrezo.ivpusic.imagepicker.R;
import com.velrezo.ivpusic.imagepicker.util.ImageCompressor;

import java.io.ByteArrayOutputStream;

public class TuYaViewFragment extends Fragment {
    TextView rewriteButton;
    TextView finishButton;
    LinearLayout handwriteView=null;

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
        ByteArrayOutputStream output = null;
        try {
            // JPEG at quality 90; the 375 argument is interpreted by ImageCompressor.
            output = ImageCompressor.compress(bitmap, Bitmap.CompressFormat.JPEG, 90, 375);
            output.flush();
            output.close();
            byte[] bytes = output.toByteArray();
            Log.d("Compress", "Compress byte size: " + bytes.length);
            // Base64.DEFAULT wraps lines, which matches the DEFAULT flag used in decodeBase64.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ignored){/*ignore*/}
            }
        }
        return "";
    }
}
