/*
 * Supplies the PDA's implementations for IConfig: a device server, a data view, the ProtocolV1Impl
 * tag protocol, empty defaults and an HTTP data source. The data source posts form-encoded
 * requests to the host and port stored in AppConfigs. It reads a lot by serial number or sends a
 * tag's module ID under different message names, and turns the JSON reply into TagData.
 */
package com.hl.pda.control

import android.content.Context
import com.zalroro.baselibrary.utils.DateTimeUtil
import com.hl.common.control.TagData
import com.hl.common.control.Utils
import com.hl.common.control.data.DataSource
import com.hl.common.control.device.IDeviceServer
import com.hl.common.control.device.IScanQRServer
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.common.control.protocol.IProtocol
import com.hl.common.control.protocol.ProtocolV1Impl
import com.hl.pda.control.data.DataSourceHttpStringImpl
import com.hl.pda.views.widget.BaseDataView
import io.reactivex.Completable
import io.reactivex.Observable
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

class ConfigImpl(val context: Context) : IConfig {

    override fun getDeviceServer(): IDeviceServer {
        return DeviceServerImpl(context)
    }

    /**
     * Overridden only to return the interface's default implementation.
     */
    override fun getScanQRServer(context: Context): IScanQRServer  {
        return super.getScanQRServer(context)
    }

    override fun getDataSource(): DataSource {
        return object : DataSourceHttpStringImpl(context) {

            fun randomString(length: Int) : String {
                val charPool : List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
                return (1..length)
                    .map { _ -> charPool.random() }
                    .joinToString("");
            }

            /**
             * Server settings are read on each call, so a changed host or port applies to the next
             * request.
             */
            fun request(messageName: String, lotId: String): Observable<String> {
                // A 17-digit timestamp down to milliseconds, used twice in the request body.
                val df = SimpleDateFormat("yyyyMMddHHmmssSSS").format(DateTimeUtil.currentTimeMillis())
                val url = ("http://" + AppConfigs.getConfigServer(context).host + ":"
                        + AppConfigs.getConfigServer(context).port + "/esbrest/RestService/postrequest")

                val headers = linkedMapOf<String, Any>()
                headers["content-type"] = "application/x-www-form-urlencoded"

                // lotId goes into a URL-encoded JSON string: escape it for JSON, then for the form
                val safeLotId = URLEncoder.encode(JSONObject.quote(lotId).let { it.substring(1, it.length - 1) }, "UTF-8")

                // The requestMessage template is already percent-encoded. messageName and df are
                // spliced in unescaped, which holds because the message names passed here and the
                // timestamp use only letters, digits and dots.
                val request = okhttp3.RequestBody.create(
                    okhttp3.MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                    "senderId=PVMSender" +
                            "&transcationId=" + df +
                            "&messageName=" + messageName +
                            "&requestMessage=%7b%22Request%22%3a%7b%22Header%22%3a%7b%22MESSAGENAME%22%3a%22" + messageName + "%22%2c%22TRANSACTIONID%22%3a%22" + df +  "%22%2c%22TRANSACTIONTYPE%22%3a%22%22%2c%22ORGRRN%22%3a%22378341%22%2c%22ORGNAME%22%3a%22orgName%22%2c%22USERNAME%22%3a%22EQP%22%2c%22LANGUAGE%22%3a%22ZH%22%7d%2c%22Body%22%3a%7b%22LOTID%22%3a%22" + safeLotId + "%22%2c%22EQUIPMENTID%22%3a%22%22%7d%7d%7d"+
                            "&timeOut=10000"
                )
                return dataInterface.post(url, headers, request)
            }

            override fun readFromRemote2(sn: String): Observable<String> {
                return request("PVM.LOTIVDATA", sn)
            }

            override fun writeToRemote2(tag: TagData): Completable {
                // Only the module ID is sent, and ignoreElements drops the reply, so the
                // Completable only reports completion or error. A null moduleID throws before any
                // request is made.
                return request("PVM.RFIDDATA", tag.moduleID!!).ignoreElements()
            }


            /**
             * Each level is read with getString and parsed again, so Response, Header and Body may
             * arrive as JSON text. A missing key throws JSONException.
             */
            override fun responseToTagData(response: String): TagData {
                val resp = JSONObject(response)
                val responseJson = JSONObject(resp.getString("Response"))
                val header = JSONObject(responseJson.getString("Header"))
                if (header.getString("RESULT") == "FAIL") {
                    throw Exception("${header.getString("RESULTMESSAGE")}")
                }
                val body = JSONObject(responseJson.getString("Body"))
                val sn = body.getString("SerialNo")
                val ModuleType = body.getString("ModuleType")
                val ModuleManufDate = body.getString("ModuleManufDate")
                // pmax is an Int in TagData, hence Utils.powerFloatToInt. A non-numeric value
                // throws NumberFormatException.
                val PMax = Utils.powerFloatToInt(body.getString("PMax").toFloat())
                val Voc = body.getString("Voc").toFloat()
                val Isc = body.getString("Isc").toFloat()
                val Vmp = body.getString("Vmp").toFloat()
                val Imp = body.getString("Imp").toFloat()
                val FF = body.getString("FF").toFloat()
                val md : Date
                // The date-only pattern gives midnight in the device's default time zone. Any
                // parse failure is rethrown with the raw text.
                try {
                    md = SimpleDateFormat("yyyy-MM-dd").parse(ModuleManufDate)!!
                } catch (e : Exception) {
                    throw Exception("Invalid Date [${ModuleManufDate}]")
                }

                // The single manufacture date fills both moduleDate and cellDate. infoConfigId is
                // not set here.
                return TagData(
                    moduleID = sn,
                    moduleModel = ModuleType,
                    moduleDate = md.time,
                    cellDate = md.time,
                    pmax = PMax,
                    voc = Voc,
                    isc = Isc,
                    vpm = Vmp,
                    ipm = Imp,
                    FF = FF,
                )
            }
        }
    }

    override fun getDataView(context: Context): BaseDataView {
        return DataView(context)
    }

    override fun getProtocol(): IProtocol {
        return ProtocolV1Impl(context)
    }

    override fun getDefaultInfo(): TagData {
        return TagData()
    }

    override fun getDefaultConfigs(): List<List<TagConfigManager.FixedModel>> {
        return mutableListOf()
    }
}
