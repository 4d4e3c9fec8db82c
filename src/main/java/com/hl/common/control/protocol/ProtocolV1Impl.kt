/*
 * Turns a TagData into a little-endian frame and parses the field sequence back. encode first
 * requires a model and an ID. It then writes the payload as length-prefixed model and ID strings,
 * a two-byte module date, 14 bytes of electrical figures and a two-byte cell date. For customer
 * codes LS and LN only, four more bytes follow. Last, it prepends version 200 and the payload
 * length, each as a little-endian short. decode starts reading the model length at the array's
 * first byte and reads no version or length field. It never throws on short input and returns
 * whatever fields it filled before the read failed.
 */
package com.hl.common.control.protocol

import android.content.Context
import com.elvishew.xlog.XLog
import com.hl.common.control.TagData
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

class ProtocolV1Impl(val context: Context): IProtocol {
    private val mLogger = XLog.tag("ProtocolV1Impl")

    //date as little-endian day offset from 2016-01-01
    private fun encodeDate(d: Long): ByteArray {
        val ds = ProtocolManager.dateToDayOffset(d)
        val dsBuf= ByteBuffer.allocate(2)
        dsBuf.order(ByteOrder.LITTLE_ENDIAN)
        dsBuf.putShort(ds.toShort())
        return dsBuf.array()
    }


    /**
     * Pmax takes four bytes. Voc, Isc, Vpm, Ipm and FF are each scaled by 100, rounded and stored
     * as signed shorts, so a voc of 45.678 is stored as 4568. A scaled value outside the short
     * range wraps.
     */
    private fun encodeNumbers(tagData: TagData): ByteArray {
        val dsBuf= ByteBuffer.allocate(14)
        dsBuf.order(ByteOrder.LITTLE_ENDIAN)
        dsBuf.putInt(tagData.pmax)
        dsBuf.putShort((tagData.voc*100).roundToInt().toShort())
        dsBuf.putShort((tagData.isc*100).roundToInt().toShort())
        dsBuf.putShort((tagData.vpm*100).roundToInt().toShort())
        dsBuf.putShort((tagData.ipm*100).roundToInt().toShort())
        dsBuf.putShort((tagData.FF*100).roundToInt().toShort())
        return dsBuf.array()
    }

    /**
     * LS stores insolation times 10 and LN stores it rounded to whole units. Both store
     * temperature times 100. Any other code returns null. A failed conversion also ends in null,
     * for example roundToInt on NaN, so encode then adds nothing.
     */
    private fun encodeAddition(customerCode:String,tagData: TagData): ByteArray? {
        if(customerCode == "LS"){
            try {
                val dsBuf= ByteBuffer.allocate(4)
                dsBuf.order(ByteOrder.LITTLE_ENDIAN)
                dsBuf.putShort((tagData.insol*10).roundToInt().toShort())
                dsBuf.putShort((tagData.temp*100).roundToInt().toShort())
                return dsBuf.array()
            } catch (e: Exception) {
            }
        }

        if(customerCode == "LN"){
            try {
                val dsBuf= ByteBuffer.allocate(4)
                dsBuf.order(ByteOrder.LITTLE_ENDIAN)
                // Example: an insolation of 812.4 is stored as 812 here, where LS would store
                // 8124.
                dsBuf.putShort((tagData.insol).roundToInt().toShort())
                dsBuf.putShort((tagData.temp*100).roundToInt().toShort())
                return dsBuf.array()
            } catch (e: Exception) {
            }
        }

        return null
    }

    @Throws(ProtocolException::class)
    override fun encode(customerCode:String,tagData: TagData): ByteArray {
        // These checks throw a plain Exception, not a ProtocolException. Through ProtocolManager
        // it still reaches the subscriber as an error.
        if(tagData.moduleID == null || tagData.moduleID==""){
            throw Exception("The serial no. is empty.")
        }
        if(tagData.moduleModel == null || tagData.moduleModel==""){
            throw Exception("The product type is empty.")
        }
        val dtoByteList = mutableListOf<Byte>()
        // A single length byte holding the UTF-8 byte count: decode reads a field only when this
        // byte is 1..127.
        dtoByteList.add((tagData.moduleModel?.toByteArray()?.size ?: 0).toByte())
        if (tagData.moduleModel?.length ?: 0 > 0) {
            dtoByteList.addAll(tagData.moduleModel!!.toByteArray().toMutableList())
        }

        dtoByteList.add((tagData.moduleID?.toByteArray()?.size ?: 0).toByte())
        if (tagData.moduleID?.length ?: 0 > 0) {
            dtoByteList.addAll(tagData.moduleID!!.toByteArray().toMutableList())
        }

        // This order must match decode: module date, figures, cell date, then the extra bytes.
        dtoByteList.addAll(encodeDate(tagData.moduleDate).toMutableList())
        dtoByteList.addAll(encodeNumbers(tagData).toMutableList())
        dtoByteList.addAll(encodeDate(tagData.cellDate).toMutableList())

        val additionBytes = encodeAddition(customerCode,tagData)
        if (additionBytes != null && additionBytes.size > 0) {
            dtoByteList.addAll(additionBytes.toMutableList())
        }

        val byteList = mutableListOf<Byte>()

        //put version
        byteList.addAll(ProtocolManager.shortToBytes(200).toMutableList())
        //put data length
        byteList.addAll(ProtocolManager.shortToBytes(dtoByteList.size.toShort()).toMutableList())
        //put data content
        byteList.addAll(dtoByteList)
        return byteList.toByteArray()
    }

    @Throws(ProtocolException::class)
    override fun decode(customerCode:String,bytes: ByteArray): TagData {
        // ByteBuffer throws BufferUnderflowException when the input runs out. runCatching then
        // logs the error, and decode returns the partly filled TagData, whose unread fields keep
        // what TagData() set.
        val buffer = ByteBuffer.wrap(bytes)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        val mTag = TagData()
        runCatching {
            //Module model
            var tmpLen = buffer.get()
            // A zero or negative length byte skips the field and consumes no string bytes.
            if (tmpLen > 0) {
                val b = ByteArray(tmpLen.toInt())
                buffer.get(b)
                val pid = b.decodeToString()
                // A first string of exactly "@@" is a marker: the model is then read from a second
                // length-prefixed field that follows it.
                if ("@@" == pid) {
                    tmpLen = buffer.get()
                    if (tmpLen > 0) {
                        val bNamePid = ByteArray(tmpLen.toInt())
                        buffer.get(bNamePid)
                        mTag.moduleModel = bNamePid.decodeToString()
                    }
                } else {
                    mTag.moduleModel = pid
                }
            }

            //Module ID
            tmpLen = buffer.get()
            if (tmpLen > 0) {
                val b = ByteArray(tmpLen.toInt())
                buffer.get(b)
                mTag.moduleID = b.decodeToString()
            }
            //Module date
            mTag.moduleDate = ProtocolManager.dayOffsetToDate(buffer.getShort())
            //Pmax
            mTag.pmax = buffer.getInt()
            //Voc
            mTag.voc = buffer.getShort() / 100f
            //Isc
            mTag.isc = buffer.getShort() / 100f
            //Vpm
            mTag.vpm = buffer.getShort() / 100f
            //Ipm
            mTag.ipm = buffer.getShort() / 100f
            //Ff
            mTag.FF = buffer.getShort() / 100f

            //Cell date
            mTag.cellDate = ProtocolManager.dayOffsetToDate(buffer.getShort())

            // A frame that ends before the extra fields is not logged, and all fields read up to
            // that point are kept.
            try {
                if(customerCode == "LS") {
                    //Insolation
                    mTag.insol = buffer.getShort() / 10f
                    //Temperature
                    mTag.temp = buffer.getShort() / 100f
                }

                if(customerCode == "LN") {
                    //Insolation
                    mTag.insol = buffer.getShort() / 1f
                    //Temperature
                    mTag.temp = buffer.getShort() / 100f
                }
            } catch (e: Exception) {

            }

        }.onFailure {
            mLogger.e(it)
        }
        return mTag
    }
}
