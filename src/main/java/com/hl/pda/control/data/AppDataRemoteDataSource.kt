/*
 * Builds a Retrofit client for the remote app API and exposes its endpoints as RxJava Observables
 * that implement AppDataSource. Each public method packs its arguments into a JSON body under a
 * single "data" key or passes them as query parameters, then calls the matching AppHttpService
 * method. The wrapped reply is flat-mapped through ResponseFunctionObservable, and failures are
 * routed through HttpErrorFunctionObservable. The service proxy is built once per instance while
 * the fields initialize, so every call shares one OkHttpClient and its connection pool.
 */
package com.hl.pda.control.data

import android.content.Context

import com.zalroro.baselibrary.http.error.HttpErrorFunctionObservable
import com.zalroro.baselibrary.http.response.ResponseFunctionObservable
import com.zalroro.baselibrary.utils.AppUtil
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.hl.pda.control.data.http.SSLSocketClient
import com.hl.pda.model.AppAuth
import com.hl.pda.model.AppVersion
import com.hl.pda.model.Constant

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AppDataRemoteDataSource internal constructor(private val mContext: Context) : AppDataSource {

    private val mGson = Gson()
    /**
     * Logging sink for the HTTP interceptor: every OkHttp log line is written through XLog under
     * the "OkHttp" tag.
     */
    private val mLogger: Logger = XLog.tag("OkHttp").build()
    /**
     * One proxy per data source, built from the fixed base URL; every relative path declared in
     * AppHttpService resolves against it.
     */
    private var dataInterface = createHttpService("https://api.example")

    private fun createHttpService(url: String): AppHttpService {
        val logger = HttpLoggingInterceptor.Logger { message -> mLogger.d(message) }
        val interceptor = HttpLoggingInterceptor(logger)
        // BASIC logs only request and response lines with sizes and timing, not headers or bodies,
        // so JSON payloads do not reach the log.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        val httpClientBuilder = OkHttpClient.Builder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
        // Connecting, reading and writing each time out after 12 seconds, and a timeout surfaces
        // as an error in the returned Observable.
        val httpClient = httpClientBuilder.connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS)
                .writeTimeout(12, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.newThread()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        return retrofit.create(AppHttpService::class.java)
    }

    override fun getVersion(pdaSn: String, pdaModel: String, customerCode: String): Observable<AppVersion> {

        // For arguments "S1", "M1", "C1" this serializes to
        // {"data":{"pdaSn":"S1","pdaModel":"M1","customerCode":"C1"}}, with all fields nested
        // under the single "data" key.
        val data = mapOf(Pair("data", mapOf(Pair("pdaSn",pdaSn), Pair("pdaModel",pdaModel), Pair("customerCode",customerCode))))

        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                mGson.toJson(data)
        )

        return dataInterface.getVersion(requestBody).flatMap(ResponseFunctionObservable(mContext)).onErrorResumeNext(HttpErrorFunctionObservable(mContext))
    }

    override fun auth(sn: String, device: String, customecode: String): Observable<AppAuth> {

        // Package info may be null, in which case versionCode and versionName go into the map as
        // null.
        val pi = AppUtil.getPackageInfo(mContext)
        val data: Map<String, Map<String, Any?>> = mapOf(Pair("data", mapOf(Pair("sn",sn), Pair("device",device), Pair("customecode",customecode), Pair("versionCode",pi?.versionCode), Pair("versionName",pi?.versionName))))

        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                mGson.toJson(data)
        )

        return dataInterface.auth(requestBody)
                .flatMap(ResponseFunctionObservable(mContext))
                .onErrorResumeNext(HttpErrorFunctionObservable(mContext))
    }

    override fun addConstant(data: Constant): Observable<Constant> {

        // Only the constant's text is sent, as the "text" query parameter; no other field of the
        // Constant leaves the device.
        return dataInterface.addConstant(data.text)
                .flatMap(ResponseFunctionObservable(mContext))
                .onErrorResumeNext(HttpErrorFunctionObservable(mContext))
    }

    override fun getAllConstant(): Observable<List<Constant>> {

        return dataInterface.getAllConstant()
                .flatMap(ResponseFunctionObservable(mContext))
                .onErrorResumeNext(HttpErrorFunctionObservable(mContext))
    }

    override fun getMaxConstantId(): Observable<Int> {

        return dataInterface.getMaxConstantId()
                .flatMap(ResponseFunctionObservable(mContext))
                .onErrorResumeNext(HttpErrorFunctionObservable(mContext))
    }

    override fun getConstant(id: Int): Observable<Constant> {

        return dataInterface.getConstant(id)
                .flatMap(ResponseFunctionObservable(mContext))
                .onErrorResumeNext(HttpErrorFunctionObservable(mContext))

    }


}
