/* Stand-in for the speedata UHF SDK's read result (see UHFManager): a status, 0 when read, and the words read. */
package com.speedata.libuhf.bean;

public class SpdReadData {
    private final int status;
    private final byte[] readData;

    public SpdReadData(int status, byte[] readData) {
        this.status = status;
        this.readData = readData;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getReadData() {
        return readData;
    }
}
