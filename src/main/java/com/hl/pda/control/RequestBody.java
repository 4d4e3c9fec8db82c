/*
 * Maps a soap:Body element for Simple XML, wrapping one GetModuleForJH request payload.
 */
package com.hl.pda.control;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBody {

	public RequestLotRfidInfo getInfo() {
		return info;
	}

	public void setInfo(RequestLotRfidInfo info) {
		this.info = info;
	}

	/**
	 * Optional, so an absent element leaves info null.
	 */
	@Element(name = "GetModuleForJH", required = false)
	private RequestLotRfidInfo info;
}
