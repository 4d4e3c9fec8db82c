/*
 * Simple XML model of a SOAP request: an Envelope root in the soap namespace wrapping an optional
 * Body.
 */
package com.hl.pda.control

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Root

@NamespaceList(
    Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
)
@Root(name = "Envelope")
data class RequestEnvelope(

        @Element(name = "Body", required = false)
        var body: Body) {

    /**
     * With strict = false, child elements this empty Body does not map are ignored when read.
     */
    @Root(name = "Body", strict = false)
    class Body {

    }

}
