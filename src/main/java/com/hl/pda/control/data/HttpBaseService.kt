/*
 * Generic Retrofit interface for GET or POST to a URL given per call, with optional header maps
 * and a raw OkHttp body. Responses are untyped Any.
 */
package com.hl.pda.control.data

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface HttpBaseService {
    @GET
    operator fun get(@Url url: String): Observable<Any>

    @GET
    operator fun get(@Url url: String, @HeaderMap headers: Map<String, Any>): Observable<Any>

    @POST
    fun post(@Url url: String, @Body body: RequestBody): Observable<Any>

    @POST
    fun post(@Url url: String, @HeaderMap headers: Map<String, Any>, @Body body: RequestBody): Observable<Any>
}
