/*
 * Retrofit interface for plain GET and POST calls to an explicit URL, optionally with headers,
 * each emitting the response body as a String.
 */
package com.hl.pda.control.data.http

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Keeps Map<String, Any> free of wildcards in the Java signature, since Retrofit rejects wildcard
 * parameter types.
 */
@JvmSuppressWildcards
interface IHttpServiceDefault {

    @GET
    fun get(@Url url: String): Observable<String>

    @GET
    fun get(@Url url: String, @HeaderMap headers: Map<String, Any>): Observable<String>

    @POST
    fun post(@Url url: String, @HeaderMap headers: Map<String, Any>, @Body body: RequestBody): Observable<String>

    @POST
    fun post(@Url url: String, @Body body: RequestBody): Observable<String>
}
