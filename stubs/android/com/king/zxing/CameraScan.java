/* Stand-in for zxing-lite's CameraScan (see CaptureActivity): reads the scanned text out of a result intent. */
package com.king.zxing;

import android.content.Intent;

public abstract class CameraScan {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public static String parseScanResult(Intent data) {
        return data != null ? data.getStringExtra(SCAN_RESULT) : null;
    }
}
