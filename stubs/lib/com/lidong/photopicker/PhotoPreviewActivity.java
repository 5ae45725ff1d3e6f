package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's preview screen (com.lidong.photopicker): shows nothing
 * and hands the photo paths it was started with straight back as "preview_result" with RESULT_OK,
 * as the real screen does when the user leaves it without deleting any.
 */
public class PhotoPreviewActivity extends Activity {

    public static final String EXTRA_RESULT = "preview_result";
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_SHOW_DELETE = "extra_show_delete";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths != null ? paths : new ArrayList<String>());
        setResult(RESULT_OK, data);
        finish();
    }
}
