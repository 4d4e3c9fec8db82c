/*
 * Retrofit endpoint that POSTs a RequestEnvelope as an XML SOAP call and emits a ResponesEnvelope
 * through an Observable.
 */
package com.hl.pda.control

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface HttpService {
    @Headers("Content-Type:application/xml","SOAPAction:GET")
    @POST("mycim2/services/JobManagementWebService?wsdl")
    fun read(@Body body: RequestEnvelope): Observable<ResponesEnvelope>

}
