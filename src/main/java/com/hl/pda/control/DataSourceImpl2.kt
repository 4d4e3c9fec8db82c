/*
 * Maps a serial number to module test data, and marks a module as done, through SOAP calls to a
 * configured server. readFromRemote2 posts a GetModuleForJH request and returns the raw response
 * text. responseToTagData turns that text into a TagData by pulling the embedded JSON out of the
 * XML reply. writeToRemote2 posts an UpdateModuleStatus request for a tag's module ID. Both
 * requests share the base URL, endpoint and headers, and put caller values into the envelope only
 * after escaping them.
 */
package com.hl.pda.control

import android.content.Context

import com.google.gson.Gson
import com.hl.common.control.TagData
import com.hl.pda.control.data.DataSourceHttpStringImpl

import io.reactivex.Completable
import io.reactivex.Observable

import java.text.SimpleDateFormat

import okhttp3.MediaType
import okhttp3.RequestBody

class DataSourceImpl2(context: Context) : DataSourceHttpStringImpl(context) {
    private val mGson = Gson()
    /**
     * Only year and month are read, so "2021-03" parses to the first of that month at midnight in
     * the default time zone.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM")

    override fun getBaseUrl(): String {
        return "${AppConfigs.getConfigServer(context).protocol}://${AppConfigs.getConfigServer(context).host}:${AppConfigs.getConfigServer(context).port}"
    }


    override fun responseToTagData(responseText: String): TagData {
        // A missing element falls through to the elvis branch and a blank one is rejected here, so
        // both give the same parse-failure exception.
        val cData = Utils.getTextFromXML(responseText, "GetModuleForJHReturn")
        cData?.let {
            if (it.isBlank()) {
                throw Exception("数据解析失败")
            }
            val moduleData = mGson.fromJson<ResponeData>(it, ResponeData::class.java)

            // Any parse error on either date is rethrown as one generic date-format exception,
            // dropping the original cause.
            val moduleDate = try {
                simpleDateFormat.parse(moduleData.moduleDate)
            } catch (e: Exception) {
                throw Exception("日期格式错误")
            }
            val cellDate = try {
                simpleDateFormat.parse(moduleData.cellDate)
            } catch (e: Exception) {
                throw Exception("日期格式错误")
            }


            // The first argument is always 0, and only pmax is converted through powerFloatToInt;
            // the other electrical values are passed as floats.
            return TagData(
                    0,
                    moduleData.moduleId,
                    moduleData.productType,
                    moduleDate?.time ?: 0,
                    cellDate?.time ?: 0,
                    Utils.powerFloatToInt(moduleData.pmax.toFloat()),
                    moduleData.voc.toFloat(),
                    moduleData.isc.toFloat(),
                    moduleData.vpm.toFloat(),
                    moduleData.imp.toFloat(),
                    moduleData.ff.toFloat()
            )
        } ?: throw Exception("数据解析失败")
    }


    public override fun readFromRemote2(sno: String): Observable<String> {
        val url = getBaseUrl() + "/mycim2/services/JobManagementWebService?wsdl"
        val headers = mutableMapOf<String, Any>()
        headers["Content-Type"] = "application/xml"
        headers["SOAPAction"] = "-"
        val xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetModuleForJH xmlns=\"http://xml.fa-software.com/mycim/wsdd/\"><lotId>${escapeXml(sno)}</lotId></GetModuleForJH></soap:Body></soap:Envelope>"
        val body = RequestBody.create(MediaType.parse("application/xml"), xml)
        return dataInterface.post(url, headers, body)
    }

    override fun writeToRemote2(tag: TagData): Completable {
        val url = getBaseUrl() + "/mycim2/services/JobManagementWebService?wsdl"
        val headers = mutableMapOf<String, Any>()
        headers["Content-Type"] = "application/xml"
        headers["SOAPAction"] = "-"
        // Status is always 2 and user is always EAP; ignoreElements discards the response body, so
        // only completion or the post's error reaches the caller.
        val xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><UpdateModuleStatus xmlns=\"http://xml.fa-software.com/mycim/wsdd/\"><moduleSn>${escapeXml(tag.moduleID.toString())}</moduleSn><status>2</status><user>EAP</user></UpdateModuleStatus></soap:Body></soap:Envelope>"
        val body = RequestBody.create(MediaType.parse("application/xml"), xml)
        return dataInterface.post(url, headers, body).ignoreElements()
    }

    // Escapes XML special characters so values cannot alter the SOAP envelope
    private fun escapeXml(text: String): String {
        // Ampersand must be replaced first; otherwise the "&" in entities added by later
        // replacements would be escaped again, turning "<" into "&amp;lt;".
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;")
    }
}
