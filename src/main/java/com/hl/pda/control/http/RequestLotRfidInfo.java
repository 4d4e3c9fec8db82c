/*
 * Simple XML mapping of the getLotRfidInfo request element, which carries a single lot identifier
 * as text.
 */
package com.hl.pda.control.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getLotRfidInfo", strict = false)
@Namespace(reference = "http://xml.fa-software.com/mycim/wsdd/")
public class RequestLotRfidInfo {
    /**
     * Because this is optional, a missing LOTID leaves lotid null instead of failing the parse.
     */
    @Element(name = "LOTID", required = false)
    private String lotid;

    public String getLotid() {
        return lotid;
    }

    public void setLotid(String lotid) {
        this.lotid = lotid;
    }
}
