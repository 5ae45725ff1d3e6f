package com.d.lib.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.d.lib's album screen. The gallery and camera are the device's: this screen
 * returns the images its host hands it. Started with an "album_result" Uri list it finishes with
 * RESULT_OK and at most the maximum count of those Uris; without one, RESULT_CANCELED.
 * getExtras(data) reads the picked Uris from the result.
 */
public class AlbumActivity extends Activity {

    public static final String EXTRA_RESULT = "album_result";
    public static final String EXTRA_CAPTURE = "album_capture";
    public static final String EXTRA_MAX_SELECTABLE = "album_max_selectable";
    public static final String EXTRA_ORIGIN_ENABLE = "album_origin_enable";

    public static List<Uri> getExtras(Intent data) {
        ArrayList<Uri> uris = data != null ? data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT) : null;
        return uris != null ? uris : new ArrayList<Uri>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(EXTRA_RESULT);
        if (uris != null) {
            int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 9);
            Intent data = new Intent();
            data.putParcelableArrayListExtra(EXTRA_RESULT, new ArrayList<>(uris.subList(0, Math.min(max, uris.size()))));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
