/*
 * Holds one record of fixed numeric fields plus an optional map of extra values. The getters read
 * that map and fall back when the map or key is absent.
 */
package com.hl.common.control

/**
 * 采集数据
 * */
class TagData(
    /**
     * 组件信息Id
     * */
    var infoConfigId: Int  = 0,

    var moduleID: String? = null,

    var moduleModel: String? = null,

    var moduleDate: Long = 0,

    var cellDate: Long = 0,

    var pmax: Int = 0,
    var voc: Float = 0f,
    var isc: Float = 0f,
    var vpm: Float = 0f,
    var ipm: Float = 0f,
    var FF: Float = 0f,
    var insol: Float = 0f,
    var temp: Float = 0f,

    var datas: MutableMap<String, Any>? = null,
) {
    fun getStringData(key: String): String = if (datas != null) datas?.get(key)?.toString() ?: "" else ""
    /**
     * A String such as "42" is parsed, and a non-numeric one throws. A Number is truncated, so 3.9
     * gives 3. Other types give 0.
     */
    fun getIntData(key: String): Int = if (datas != null) when (val value = datas?.get(key)) {
        is String -> value.toInt()
        is Number -> value.toInt()
        else -> 0
    } else 0
}
