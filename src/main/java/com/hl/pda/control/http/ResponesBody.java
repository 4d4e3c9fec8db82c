/*
 * Simple XML mapping for the SOAP response body, which wraps an optional getLotRfidInfoResponse
 * element.
 */
package com.hl.pda.control.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name is soapenv:Body, not the request's soap:Body, and strict = false skips any other
 * children.
 */
@Root(name = "soapenv:Body", strict = false)
public class ResponesBody {
    /**
     * Because this is optional, a response without this element deserializes with info null.
     */
    @Element(name = "getLotRfidInfoResponse", required = false)
    private ResponseLotRfidInfo info;

    public ResponseLotRfidInfo getInfo() {
        return info;
    }

    public void setInfo(ResponseLotRfidInfo info) {
        this.info = info;
    }
}
