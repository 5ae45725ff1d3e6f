package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's PhotoPreviewIntent (com.lidong.photopicker): starts the
 * stand-in PhotoPreviewActivity with the photos to show.
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    public void setCurrentItem(int position) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, position);
    }

    public void setShowDeleteButton(boolean show) {
        putExtra(PhotoPreviewActivity.EXTRA_SHOW_DELETE, show);
    }
}
