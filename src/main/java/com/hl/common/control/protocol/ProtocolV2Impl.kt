/*
 * Converts a TagData record to and from a little-endian byte layout. encode writes the model and
 * ID as byte-length-prefixed strings, then the module date, a 14-byte block of electrical values,
 * the cell date and a three-byte config ID, and wraps that payload in a four-byte header. decode
 * walks the same field order with one ByteBuffer cursor, so the two methods must change together.
 */
package com.hl.common.control.protocol

import android.content.Context
import com.elvishew.xlog.XLog
import com.hl.common.control.TagData
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * 新协议数据解析
 */
class ProtocolV2Impl(val context: Context) : IProtocol {

    private val mLogger = XLog.tag("ProtocolV2Impl")

    /**
     * The value from ProtocolManager.dateToDayOffset is stored as a 2-byte little-endian short,
     * the width decode reads back with getShort.
     */
    private fun encodeDate(d: Long): ByteArray {
        val dateValue = ProtocolManager.dateToDayOffset(d)
        return ByteBuffer.allocate(2).apply {
            order(ByteOrder.LITTLE_ENDIAN)
            putShort(dateValue.toShort())
        }.array()
    }

    /**
     * pmax takes 4 bytes and five values scaled by 100 take 2 bytes each, 14 bytes in all. For
     * example, voc 49.53 is stored as 4953. Scaled values must fit a short, so inputs must stay
     * within -327.68 to 327.67.
     */
    private fun encodeNumbers(tagData: TagData): ByteArray {
        return ByteBuffer.allocate(14).apply {
            order(ByteOrder.LITTLE_ENDIAN)
            putInt(tagData.pmax)
            putShort((100 * tagData.voc).roundToInt().toShort())
            putShort((100 * tagData.isc).roundToInt().toShort())
            putShort((100 * tagData.vpm).roundToInt().toShort())
            putShort((100 * tagData.ipm).roundToInt().toShort())
            putShort((100 * tagData.FF).roundToInt().toShort())
        }.array()
    }

    private fun encodeShort(v: Short): ByteArray {
        return ByteBuffer.allocate(2).apply {
            order(ByteOrder.LITTLE_ENDIAN)
            putShort(v)
        }.array()
    }

    override fun encode(customerCode: String, tagData: TagData): ByteArray {
        val data = mutableListOf<Byte>()

        // Length prefixes hold the UTF-8 byte count, which is what decode reads back
        val model = tagData.moduleModel
        val modelBytes = model?.toByteArray() ?: ByteArray(0)
        val modelLength = modelBytes.size
        data.add(modelLength.toByte())
        if (modelLength > 0) {
            data.addAll(modelBytes.toMutableList())
        }
        val id = tagData.moduleID
        val idBytes = id?.toByteArray() ?: ByteArray(0)
        val idLength = idBytes.size
        data.add(idLength.toByte())
        if (idLength > 0) {
            data.addAll(idBytes.toMutableList())
        }
        data.addAll(encodeDate(tagData.moduleDate).toMutableList())
        data.addAll(encodeNumbers(tagData).toMutableList())
        data.addAll(encodeDate(tagData.cellDate).toMutableList())
        data.addAll(ProtocolManager.intToThreeByte(tagData.infoConfigId).toMutableList())

        // The payload size is m + i + 23 for model and ID byte lengths m and i. With m = 10 and i
        // = 12 the length byte is 45, and the whole frame is 49 bytes.
        val dataLength = data.size

        val ret = mutableListOf<Byte>()
        ret.add('@'.toByte())
        ret.add('@'.toByte())
        ret.add(0x02.toByte())
        ret.add(dataLength.toByte())
        ret.addAll(data)
        return ret.toByteArray()
    }

    /**
     * Reading starts at the model length byte, so this method takes the payload without the header
     * that encode prepends.
     */
    override fun decode(customerCode: String, bytes: ByteArray): TagData {
        val buffer = ByteBuffer.wrap(bytes)
        buffer.order(ByteOrder.LITTLE_ENDIAN)

        val tagData = TagData()
        // A read past the end of a short buffer throws inside runCatching. The error is logged and
        // the fields read so far are kept.
        runCatching {
            var length = buffer.get()
            // Zero means the string was null or empty when encoded, so the field stays unset.
            if (length > 0) {
                val temp = ByteArray(length.toInt())
                buffer.get(temp)
                tagData.moduleModel = temp.decodeToString()
            }
            length = buffer.get()
            if (length > 0) {
                val temp = ByteArray(length.toInt())
                buffer.get(temp)
                tagData.moduleID = temp.decodeToString()
            }
            tagData.moduleDate = ProtocolManager.dayOffsetToDate(buffer.getShort())

            tagData.pmax = buffer.getInt()
            tagData.voc = buffer.getShort() / 100f
            tagData.isc = buffer.getShort() / 100f
            tagData.vpm = buffer.getShort() / 100f
            tagData.ipm = buffer.getShort() / 100f
            tagData.FF = buffer.getShort() / 100f

            tagData.cellDate = ProtocolManager.dayOffsetToDate(buffer.getShort())

            tagData.infoConfigId = ProtocolManager.threeByteToInt(ByteArray(3).apply {
                buffer.get(this)
            })
        }.exceptionOrNull()?.let {
            mLogger.e(it)
        }
        return tagData
    }

}
