package com.hl.pda.control.data

import com.hl.pda.model.AppAuth
import com.hl.pda.model.AppVersion
import com.hl.pda.model.Constant

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints whose relative paths resolve against the base URL of the client that builds
 * them, each reply parsed into an AppHttpBaseModel around its payload type. Version and auth POST
 * a prebuilt JSON body. The constant endpoints use GET with values in query parameters, for
 * example rfid/getConstant?id=5.
 */
interface AppHttpService {
    @POST("rfid/latestPdaApp")
    fun getVersion(@Body body: RequestBody): Observable<AppHttpBaseModel<AppVersion>>

    @POST("rfid/getPdaDevice")
    fun auth(@Body body: RequestBody): Observable<AppHttpBaseModel<AppAuth>>

    @GET("rfid/saveConstant")
    fun addConstant(@Query("text") text: String): Observable<AppHttpBaseModel<Constant>>

    @GET("rfid/listConstant")
    fun getAllConstant(): Observable<AppHttpBaseModel<List<Constant>>>
    @GET("rfid/queryConstantMaxId")
    fun getMaxConstantId(): Observable<AppHttpBaseModel<Int>>
    @GET("rfid/getConstant")
    fun getConstant(@Query("id") id: Int): Observable<AppHttpBaseModel<Constant>>

}
