/*
 * Turns a lot ID into an XML envelope request posted through HttpService, then converts the reply
 * into a TagData. The reply's body info value holds a JSON string that Gson maps to ResponeData.
 * Its DATA map supplies the module fields. A failure flag, a missing map or a bad date becomes an
 * exception.
 */
package com.hl.pda.control

import android.content.Context
import com.google.gson.Gson
import com.hl.common.control.TagData
import com.hl.pda.control.data.http.DataSourceHttpBase
import com.hl.pda.control.http.HttpService
import com.hl.pda.control.http.RequestBody
import com.hl.pda.control.http.RequestEnvelope
import com.hl.pda.control.http.RequestLotRfidInfo
import com.hl.pda.control.http.ResponeData
import com.hl.pda.control.http.ResponesEnvelope
import io.reactivex.Observable
import java.text.SimpleDateFormat

class DataSourceImpl(context: Context) : DataSourceHttpBase<HttpService, ResponesEnvelope>(context) {

    override fun getServerClass(): Class<HttpService> = HttpService::class.java

    override fun getBaseUrl(): String = "${AppConfigs.getConfigServer(context).protocol}://${AppConfigs.getConfigServer(context).host}:${AppConfigs.getConfigServer(context).port}"

    /**
     * The lot ID is nested as info.lotid inside body inside the envelope, and the HTTP interface's
     * observable is returned as is.
     */
    override fun readFromRemote2(sno: String): Observable<ResponesEnvelope> {
        val wrapper = RequestEnvelope()
        val body = RequestBody()
        val info = RequestLotRfidInfo()
        info.lotid = sno
        body.info = info
        wrapper.body = body
        return dataInterface.read(wrapper)
    }

    private val mGson = Gson()
    /**
     * Only the year and month are read, so each parsed time is the start of that month in the
     * default time zone.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM")
    override fun responseToTagData(response: ResponesEnvelope): TagData {
        val info = response.body.info
        val value = info.value
        val data = mGson.fromJson<ResponeData>(value, ResponeData::class.java)
        if (!data.SUCCESS) {
            throw Exception(data.MESSAGE)
        } else {
            if (data.DATA == null) throw Exception("data is empty")
            data.DATA?.let {
                // A missing or non-string date entry becomes an empty string. That string fails to
                // parse and is rethrown below as a format error that names the value.
                val sMDate = it["Module Manuf date"] as? String ?: ""
                val sBDate = it["Cell Manuf date"] as? String ?: ""
                val dMDate = try {
                    simpleDateFormat.parse(sMDate)
                } catch (e: Exception) {
                    throw Exception("组件日期[${sMDate}]格式错误")
                }
                val dBDate = try {
                    simpleDateFormat.parse(sBDate)
                } catch (e: Exception) {
                    throw Exception("电池日期[${sBDate}]格式错误")
                }
                // Unlike the other numbers, a missing or non-numeric PMAX gets no default: toFloat
                // throws NumberFormatException.
                val pMaxFloat = (it["PMAX"] as? String ?: "").toFloat()
                val memoryPmax = Utils.powerFloatToInt(pMaxFloat)
                // FF may carry a percent sign, so "78.5%" becomes 78.5F; a missing FF throws just
                // as PMAX does.
                val memoryFF = (it["FF"] as? String ?: "").replace("%", "").toFloat()
                return TagData(
                    mno = it["Module ID"] as? String ?: "", // 組件號
                    pno = it["Module Type"] as? String ?: "",  // 機型
                    bDate = dBDate?.time ?: 0,  // 電池時間 long 時間戳
                    mDate = dMDate?.time ?: 0,  // 組件時間 long 時間戳
                    powerMax = memoryPmax,  // 最大功率
                    voc = (it["VOC"] as? String)?.toFloatOrNull() ?: 0F, // 空載電壓
                    isc = (it["ISC"] as? String)?.toFloatOrNull() ?: 0F, // 短路電流
                    vmp = (it["VMP"] as? String)?.toFloatOrNull() ?: 0F, // 最大功率電壓
                    imp = (it["IMP"] as? String)?.toFloatOrNull() ?: 0F, // 最大功率電流
                    ff = memoryFF // FF%
                )
            }
        }
        throw Exception("response body is null")
    }
}
