/*
 * Maps a soapenv:Body response element for Simple XML, ignoring unknown children since strict is
 * false.
 */
package com.hl.pda.control;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class ResponesBody {

	public ResponseLotRfidInfo getInfo() {
		return info;
	}

	public void setInfo(ResponseLotRfidInfo info) {
		this.info = info;
	}

	/**
	 * Null when the response element is missing.
	 */
	@Element(name = "GetModuleForJHResponse", required = false)
	private ResponseLotRfidInfo info;

}
