/*
 * Declares connection settings plus the read and write SQL for one backend.
 */
package com.hl.pda.control.data

import com.hl.common.control.TagData

interface IMixConfig {

    fun getConnectConfig(): ISQLConfig.SQLConnectConfig

    fun getWriteSQL(tag: TagData): String?

    fun getReadSQL(key: String): String

}
