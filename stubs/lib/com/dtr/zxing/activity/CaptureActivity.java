package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the QR scanner library's CaptureActivity (com.dtr.zxing). The camera is a device:
 * this screen returns what its host hands it. Started with a "result" extra it finishes with
 * RESULT_OK and that text as the "result" extra; started without one it finishes with
 * RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        String result = getIntent().getStringExtra("result");
        if (result != null) {
            Intent data = new Intent();
            data.putExtra("result", result);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
