/*
 * Stand-in for zxing-lite's CaptureActivity (its camera, CameraX, is not served): with no camera it
 * scans nothing and returns no result.
 */
package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
