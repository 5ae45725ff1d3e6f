/*
 * Shows the image held as a Base64 string in the shared TuYaBean singleton in a PhotoView, and
 * offers two actions on it. Confirm returns that same string to the host activity as a RESULT_OK
 * extra under TuYaViewFragment.EXTRA_IMAGE_KEY and finishes the activity. Write replaces this
 * fragment with a TuYaViewFragment, which reads the same shared string. Decoding is done by
 * TuYaViewFragment.decodeBase64.
 */
package com.reactnative.ivpusic.imagepicker.tuya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdavex.app.communitymanager.R;

import uk.co.senab.photoview.PhotoView;

@Deprecated
public class ShowFragment extends Fragment {

    /**
     * These view fields are null until bindViews runs from onCreateView.
     */
    private PhotoView photoView;
    private TextView confirmView;
    private TextView writeImageView;

    /**
     * Views must be bound before showImage and setListeners, because both use the fields that
     * bindViews fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuya_show, container, false);
        bindViews(view);
        showImage();
        setListeners();
        return view;
    }

    private void bindViews(View view) {
        photoView = (PhotoView) view.findViewById(R.id.show_image_view);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        writeImageView = (TextView) view.findViewById(R.id.write_image);
    }

    /**
     * The image comes from the process-wide TuYaBean, not from fragment arguments.
     */
    private void showImage() {
        String data = TuYaBean.getInstance().getData();
        // With no stored data the PhotoView is left empty.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // decodeBase64 returns null for bytes that are not an image, and setImageBitmap(null) then
        // leaves the view blank. Malformed Base64 throws out of onCreateView.
        Bitmap bitmap = TuYaViewFragment.decodeBase64(data);
        photoView.setImageBitmap(bitmap);
    }

    private void setListeners() {
        confirmView.setOnClickListener(new ConfirmClickListener(this));
        writeImageView.setOnClickListener(new WriteClickListener(this));
    }

    /** The image as it is goes back to the caller. */
    static class ConfirmClickListener implements View.OnClickListener {
        /**
         * The nested class is static and holds the fragment as an explicit field instead of an
         * implicit outer reference.
         */
        private final ShowFragment fragment;

        ConfirmClickListener(ShowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            TuYaBean result = new TuYaBean();
            // A new bean carries the current shared string, so the singleton itself is not the
            // object placed in the intent.
            result.setData(TuYaBean.getInstance().getData());
            fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(TuYaViewFragment.EXTRA_IMAGE_KEY, result));
            fragment.getActivity().finish();
        }
    }

    /** Draw on the image instead. */
    static class WriteClickListener implements View.OnClickListener {
        private final ShowFragment fragment;

        WriteClickListener(ShowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The container must be the one this fragment sits in. With no addToBackStack, back
            // does not bring this screen back.
            fragment.getParentFragmentManager().beginTransaction()
                    .replace(R.id.enpty_frame_layout, new TuYaViewFragment()).commit();
        }
    }
}
