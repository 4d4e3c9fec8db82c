/*
 * Stand-in for the speedata UHF SDK (a handheld's reader, not to be had here): only the members
 * DeviceServerImpl calls. UHFManager hands out one simulated reader with one tag in its field.
 */
package com.speedata.libuhf;

import com.speedata.libuhf.interfaces.OnSpdReadListener;

public interface IUHFService {
    /** 0 when the reader opened, else an error code. */
    int openDev();

    void closeDev();

    int setAntennaPower(int power);

    void setOnReadListener(OnSpdReadListener listener);

    /** Reads count words of bank area from word addr; the data goes to the read listener. 0 when read. */
    int readArea(int area, int addr, int count, String passwd);

    /** Writes count words of content into bank area from word addr. 0 when written. */
    int writeArea(int area, int addr, int count, String passwd, byte[] content);
}
