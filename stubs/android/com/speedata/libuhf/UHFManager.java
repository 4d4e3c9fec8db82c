/*
 * Stand-in for the speedata UHF SDK's UHFManager (a device, not to be had here). The reader it hands
 * out is simulated: one tag lies in its field, blank at first, whose EPC (bank 1) and USER (bank 3)
 * memory keep what is written for as long as the process lives.
 */
package com.speedata.libuhf;

import android.content.Context;

import com.speedata.libuhf.bean.SpdReadData;
import com.speedata.libuhf.interfaces.OnSpdReadListener;
import com.speedata.libuhf.utils.ErrorStatus;

public final class UHFManager {
    private static final byte[][] TAG = new byte[4][];

    static {
        TAG[1] = new byte[16];  // CRC, PC and a 96-bit EPC
        TAG[3] = new byte[128]; // 1024 bits of USER memory
    }

    private static SimulatedReader service;

    private UHFManager() {
    }

    public static synchronized IUHFService getUHFService(Context context) {
        if (service == null) {
            service = new SimulatedReader();
        }
        return service;
    }

    public static synchronized void closeUHFService() {
        if (service != null) {
            service.closeDev();
        }
        service = null;
    }

    private static final class SimulatedReader implements IUHFService {
        private boolean open;
        private OnSpdReadListener listener;

        @Override
        public synchronized int openDev() {
            if (open) {
                return ErrorStatus.DEVICE_BUSY;
            }
            open = true;
            return 0;
        }

        @Override
        public synchronized void closeDev() {
            open = false;
        }

        @Override
        public synchronized int setAntennaPower(int power) {
            if (!open) {
                return ErrorStatus.DEVICE_NOT_OPEN;
            }
            return power >= 1 && power <= 33 ? 0 : ErrorStatus.PARAMETER;
        }

        @Override
        public synchronized void setOnReadListener(OnSpdReadListener listener) {
            this.listener = listener;
        }

        private int check(int area, int addr, int count) {
            if (!open) {
                return ErrorStatus.DEVICE_NOT_OPEN;
            }
            // Only EPC (bank 1) and USER (bank 3) memory exist on this simulated tag, so bank 0
            // (reserved, with the kill and access passwords) and bank 2 (TID) give a parameter
            // error here, unlike an EPC Gen2 tag, which has both banks.
            if (area < 0 || area >= TAG.length || TAG[area] == null || addr < 0 || count <= 0) {
                return ErrorStatus.PARAMETER;
            }
            return (addr + count) * 2 > TAG[area].length ? ErrorStatus.MEMORY_OVERRUN : 0;
        }

        @Override
        public synchronized int readArea(int area, int addr, int count, String passwd) {
            int code = check(area, addr, count);
            if (code == 0 && listener != null) {
                byte[] data = new byte[count * 2];
                System.arraycopy(TAG[area], addr * 2, data, 0, data.length);
                listener.getReadData(new SpdReadData(0, data));
            }
            return code;
        }

        @Override
        public synchronized int writeArea(int area, int addr, int count, String passwd, byte[] content) {
            int code = check(area, addr, count);
            if (code == 0 && (content == null || content.length < count * 2)) {
                code = ErrorStatus.PARAMETER;
            }
            if (code == 0) {
                System.arraycopy(content, 0, TAG[area], addr * 2, count * 2);
            }
            return code;
        }
    }
}
