/*
 * Supplies the SQL Server connection and queries for the SQL data source. Host and port come from
 * the app's saved server config each time the connection is requested. Reads look up one module's
 * product and IV values by serial number, and writes produce no SQL.
 */
package com.hl.pda.control.data

import android.content.Context
import com.hl.common.control.TagData
import com.hl.pda.control.AppConfigs

class HLSQLConfig @Throws(ClassNotFoundException::class) constructor(val context: Context) : ISQLConfig {

    init {
        // Loads the jTDS JDBC driver
        Class.forName("net.sourceforge.jtds.jdbc.Driver")
    }

    override fun getConnectConfig(): ISQLConfig.SQLConnectConfig {
        val config = AppConfigs.getConfigServer(context)
        val ip = config.host
        val port = config.port
        val url = "jdbc:jtds:sqlserver://$ip:$port;DatabaseName=mes_main;"
        return ISQLConfig.SQLConnectConfig(url, "mes", "<db-password>")
    }

    override fun getReadSQL(key: String) = "select s.serial_nbr as ModuleID,\n" +
            "replace(p.family_code, '***', s.power_grade) as Product_Type,\n" +
            "iv.wks_visit_date as ModuleDate,\n" +
            "iv.wks_visit_date as CellDate,\n" +
            "iv.isc, iv.voc, iv.pmax, iv.vpm, iv.ipm,\n" +
            "case when iv.ff < 1 then iv.ff * 100.0 else iv.ff end ff\n" +
            "from assembly_status s\n" +
            "left join config_products p on s.product_code = p.product_code\n" +
            "left join mes_level2_iface.dbo.iv iv on s.serial_nbr = iv.serial_nbr\n" +
            "where s.serial_nbr = '${key.replace("'", "''")}'"

    override fun getWriteSQL(tag: TagData): String? {
        return null
    }
}
