/* Stand-in for the speedata UHF SDK's error texts (see UHFManager): the codes its simulated reader gives. */
package com.speedata.libuhf.utils;

import android.content.Context;

public final class ErrorStatus {
    public static final int MEMORY_OVERRUN = 0x03;
    public static final int PARAMETER = 0x10;
    public static final int DEVICE_NOT_OPEN = 0x11;
    public static final int DEVICE_BUSY = 0x12;

    private ErrorStatus() {
    }

    public static String getErrorStatus(Context context, int code) {
        switch (code) {
            case MEMORY_OVERRUN:
                return "超出标签存储区";
            case PARAMETER:
                return "参数错误";
            case DEVICE_NOT_OPEN:
                return "设备未打开";
            case DEVICE_BUSY:
                return "设备被占用";
            default:
                return "未知错误(" + code + ")";
        }
    }
}
