/*
 * Declares the one POST call, which sends a RequestEnvelope as XML with SOAP-style headers and
 * returns the ResponesEnvelope reply.
 */
package com.hl.pda.control.http

import com.hl.pda.control.data.http.XML
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface HttpService {
    @Headers("Content-Type:application/xml", "SOAPAction:GET")
    @XML
    @POST("mycim2/services/JobManagementWebService?wsdl")
    fun  read(
        @XML @Body wrapper: RequestEnvelope
    ): Observable<ResponesEnvelope>
}
