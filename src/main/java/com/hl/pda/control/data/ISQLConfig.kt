/*
 * Declares a JDBC connection and the SQL used to read by key and to write a tag, where the write
 * SQL may be null.
 */
package com.hl.pda.control.data

import com.hl.common.control.TagData

interface ISQLConfig {

    fun getConnectConfig(): SQLConnectConfig

    fun getWriteSQL(tag: TagData): String?

    fun getReadSQL(key: String): String

    class SQLConnectConfig(
            val url: String,
            val username: String,
            val password: String
    )

}
