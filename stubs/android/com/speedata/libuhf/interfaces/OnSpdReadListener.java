/* Stand-in for the speedata UHF SDK's read callback (see UHFManager). */
package com.speedata.libuhf.interfaces;

import com.speedata.libuhf.bean.SpdReadData;

public interface OnSpdReadListener {
    void getReadData(SpdReadData data);
}
