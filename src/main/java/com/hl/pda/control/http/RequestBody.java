/*
 * Simple XML mapping for a SOAP request body that wraps one optional getLotRfidInfo element.
 */
package com.hl.pda.control.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBody {
    /**
     * Because required is false, a body without this child still deserializes, with info left
     * null.
     */
    @Element(name = "getLotRfidInfo", required = false)
    private RequestLotRfidInfo info;

    public RequestLotRfidInfo getInfo() {
        return info;
    }

    public void setInfo(RequestLotRfidInfo info) {
        this.info = info;
    }
}
