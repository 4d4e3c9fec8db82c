/*
 * Supplies the jTDS SQL Server connection settings and the query that reads one module's IV test
 * record by its barcode key. Module records are posted as JSON over HTTP instead of being written
 * through SQL. The driver class is loaded when the object is built, before any connection uses the
 * config. getWriteSQL hands each tag to a background thread that calls replayMes, and returns null
 * so callers get no SQL to run.
 */
package com.hl.pda.control

import android.content.Context

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.hl.common.control.TagData
import com.hl.pda.control.data.ISQLConfig
import com.hl.pda.views.widget.BaseDataView

import java.io.IOException
import java.text.SimpleDateFormat

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class SQLConfig(val context: Context) : ISQLConfig {
    init {
        // Loading the jTDS driver class registers it, so JDBC URLs of the form returned below can
        // be resolved.
        Class.forName("net.sourceforge.jtds.jdbc.Driver")
    }

    /**
     * Host and port are read from AppConfigs on every call, so changed server settings apply to
     * the next connection.
     */
    override fun getConnectConfig(): ISQLConfig.SQLConnectConfig {
        val config = AppConfigs.getConfigServer(context)
        val host = config.host
        val port = config.port
        return ISQLConfig.SQLConnectConfig(
            "jdbc:jtds:sqlserver://$host:$port;DatabaseName=ms_zj_x_02;instanceName=mes;", "sa",
            "<DB_PASSWORD>"
        )
    }

    override fun getReadSQL(key: String): String {
        // Double single quotes so the key cannot break out of the string literal
        val safeKey = key.replace("'", "''")
        // Null times become 1900-01-01 and the electrical values are rounded to two decimals.
        // CellDate is reached through the weld row's cell-loading ID, so a module without a weld
        // row gets the fallback date.
        return  "SELECT s.条码 AS ModuleID,s.铭牌型号 AS Product_Type\n" +
                ",CASE WHEN s.时间 IS NULL THEN '1900-01-01' ELSE s.时间 END AS ModuleDate\n" +
                ",CASE WHEN e.时间 IS NULL THEN '1900-01-01' ELSE e.时间 END AS CellDate\n" +
                ",Convert(decimal(18,2),s.Isc) AS ISC,Convert(decimal(18,2),s.Voc) AS VOC\n" +
                ",Convert(decimal(18,2),s.Pmax) AS PMAX,Convert(decimal(18,2),s.Vmp) AS VPM\n" +
                ",Convert(decimal(18,2),s.Imp) AS IPM,Convert(decimal(18,2),s.FF) AS FF\n" +
                "FROM T_p_iv s \n" +
                "left join T_p_fqc m on s.条码 = m.条码 left join T_p_m_weld as d on s.条码=d.条码\n" +
                "left join T_w_material_on as e on d.电池片上料ID=e.ID\n" +
                "where s.条码='$safeKey'"
    }

    override fun getWriteSQL(tag: TagData): String? {
        // Data is posted to the MES service in the background instead of written via SQL
        Thread {
            try {
                replayMes(tag)
            } catch (e: Exception) {
                // Nothing waits for this thread, so a record that was not sent is logged
                XLog.tag("SQLConfig").e("replayMes ${tag.moduleID}", e)
            }
        }.start()
        // Null tells the caller that there is no SQL to execute for this tag.
        return null
    }

    @Throws(IOException::class)
    fun replayMes(tag: TagData) {
        val format = SimpleDateFormat("yyyy-MM-dd")
        // A null module ID or model becomes an empty string, and both dates are passed through
        // BaseDataView.formatDate.
        val map = mapOf(
            "ID" to (tag.moduleID ?: ""),"Machine" to "机器 01",
            "Nameplate model" to (tag.moduleModel ?: ""),
            "Module Date" to BaseDataView.formatDate(tag.moduleDate),
            "Cell Date" to BaseDataView.formatDate(tag.cellDate),
            "Certification Date" to tag.getStringData("IECCertDate"),
            "Module factory" to tag.getStringData("ModuleManufacturer"),
            "Cell factory" to tag.getStringData("CellManufacturer"),
            "Module Production country" to tag.getStringData("ModuleCountry")
        )
        // The map is serialised by Gson into a flat JSON object and sent as UTF-8.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(map))
        val request = Request.Builder()
            .url("http://192.168.3.199:7789/RFIDW/")
            .post(body)
            .build()
        val client = OkHttpClient()
        // execute blocks until the server replies, which is why getWriteSQL runs this off the
        // calling thread. Network errors surface as IOException in that thread's catch.
        val response = client.newCall(request).execute().body()?.string()
    }
}
