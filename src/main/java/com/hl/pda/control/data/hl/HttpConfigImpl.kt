/*
 * Implements the HTTP backend for burn logs. Each write flattens a tag's module and IV fields into
 * a JSON object and posts it through the service. The response and any error pass through the
 * library's response and error handlers, and the result is reduced to completion or failure. The
 * base URL is read each time the connect config is requested, but the data source reads it only
 * once.
 */
package com.hl.pda.control.data.hl

import android.content.Context
import com.zalroro.baselibrary.http.error.HttpErrorFunctionObservable
import com.zalroro.baselibrary.http.response.ResponseFunctionObservable
import com.google.gson.Gson
import com.hl.common.control.TagData
import com.hl.pda.control.data.IHttpConfig
import com.hl.pda.views.widget.BaseDataView
import io.reactivex.Completable
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.MediaType
import okhttp3.RequestBody

class HttpConfigImpl(val context: Context, var baseUrl: String) : IHttpConfig<HttpService> {

    private val mGson = Gson()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun getConnectConfig(): IHttpConfig.HttpConnectConfig {
        return IHttpConfig.HttpConnectConfig(baseUrl)
    }

    override fun writeToRemote(server: HttpService, tag: TagData): Completable {
        // A missing ID or model becomes an empty string. burnTime is the moment of this call,
        // formatted in the device's default time zone.
        val request = mapOf(
                "success" to "ok",
                "message" to "",
                "sn" to (tag.moduleID ?: ""),
                "model" to (tag.moduleModel ?: ""),
                "moduleCountry" to tag.getStringData("ModuleCountry"),
                "moduleManufacturer" to tag.getStringData("ModuleManufacturer"),
                "moduleDate" to BaseDataView.formatDate(tag.moduleDate),
                "cellCountry" to tag.getStringData("CellCountry"),
                "cellManufacturer" to tag.getStringData("CellManufacturer"),
                "cellDate" to BaseDataView.formatDate(tag.cellDate),
                "pmax" to BaseDataView.formatFloat(tag.pmax / 100f),
                "isc" to BaseDataView.formatFloat(tag.isc),
                "voc" to BaseDataView.formatFloat(tag.voc),
                "imp" to BaseDataView.formatFloat(tag.ipm),
                "vmp" to BaseDataView.formatFloat(tag.vpm),
                "ff" to BaseDataView.formatFloat(tag.FF),
                "iecDate" to tag.getStringData("IECCertDate"),
                "iecLab" to tag.getStringData("IECCertAuthority"),
                "burnTime" to dateFormat.format(Date())
        )
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mGson.toJson(request))
        return server.write(body)
                .flatMap<String>(ResponseFunctionObservable(context))
                .onErrorResumeNext(HttpErrorFunctionObservable(context))
                .ignoreElements()
    }

    override val httpServerClass: Class<HttpService>
        get() = HttpService::class.java

}
