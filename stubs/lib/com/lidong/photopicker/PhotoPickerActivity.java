package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's picker screen (com.lidong.photopicker). The gallery and
 * camera are the device's: this screen returns the paths its host hands it. Started with a
 * "select_result" string list it finishes with RESULT_OK and those paths (the first one in SINGLE
 * mode, at most the maximum count in MULTI mode) as "select_result"; without one, RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_RESULT);
        if (paths != null) {
            int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
            if (getIntent().getIntExtra(EXTRA_SELECT_MODE, SelectModel.MULTI.ordinal()) == SelectModel.SINGLE.ordinal()) {
                max = 1;
            }
            ArrayList<String> result = new ArrayList<>(paths.subList(0, Math.min(max, paths.size())));
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, result);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
