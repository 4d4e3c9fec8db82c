/*
 * Maps the outgoing request to an XML Envelope element in the soap namespace, with an optional
 * Body element; the nested Body class has no fields.
 */
package com.hl.pda.control.http

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Root

@Root(name = "Envelope")
@NamespaceList(
    value = [(Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap"))]
)
data class RequestEnvelope(
    @Element(name = "Body", required = false)
    var body: Body
) {
    @Root(name = "Body", strict = false)
    class Body()
}
