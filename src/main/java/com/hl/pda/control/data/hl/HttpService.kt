/*
 * Declares the single POST to mes/rfidBurnLog, relative to the base URL, which sends a prebuilt
 * body and emits the parsed envelope.
 */
package com.hl.pda.control.data.hl

import com.hl.pda.control.data.http.Json
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface HttpService {

    @Json
    @POST("mes/rfidBurnLog")
    fun write(@Body body: RequestBody): Observable<HttpBaseModel<String>>

}
