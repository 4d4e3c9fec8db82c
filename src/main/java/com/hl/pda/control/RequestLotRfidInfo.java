/*
 * Simple XML mapping of the namespaced GetModuleForJH request element, carrying a lot identifier.
 */
package com.hl.pda.control;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://xml.fa-software.com/mycim/wsdd/")
@Root(name = "GetModuleForJH", strict = false)
public class RequestLotRfidInfo {

	public String getLotid() {
		return lotid;
	}

	public void setLotid(String lotid) {
		this.lotid = lotid;
	}

	/**
	 * Left null when LOTID is absent.
	 */
	@Element(name = "LOTID", required = false)
	private String lotid;

}
