/*
 * Keeps one process-wide IProtocol chosen through init and runs its encode and decode as RxJava
 * Singles on the IO scheduler. Instance lazily builds the singleton around the application
 * context. init must run before any encode or decode; otherwise getProtocol throws a
 * ProtocolException with ERROR_INIT, and the subscriber receives that as an error. The companion
 * helpers convert between hex strings and bytes, between shorts or three-byte integers and
 * little-endian bytes, and between timestamps and day counts from a fixed origin day in the
 * device's local time zone.
 */
package com.hl.common.control.protocol

import android.content.Context
import com.elvishew.xlog.XLog
import com.hl.common.control.TagData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ProtocolManager private constructor(val context: Context) {
    private val mLogger = XLog.tag("ProtocolManager")

    companion object {
        const val ERROR_INIT = "100"
        const val ERROR_EMPTY = "101"
        const val ERROR_ILLEGAL_PROTOCOL = "102"
        @Volatile
        private var instance: ProtocolManager? = null

        @Synchronized
        fun Instance(context: Context): ProtocolManager {
            if (instance == null) {
                synchronized(ProtocolManager::class) {
                    if (instance == null) {
                        instance = ProtocolManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun bytesToHex(b: ByteArray,length:Int = b.size): String {
            var hex = ""
            for (i in 0 until  length) {
                var h = Integer.toHexString(b[i].toInt() and 0xFF)
                if (h.length == 1) {
                    h = "0$h"
                }
                hex += h.uppercase(Locale.getDefault())
            }
            return hex
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            return hex.chunked(2)
                .map { s -> s.toInt(16).toByte() }
                .toByteArray()
        }

        // Low byte first: 200 becomes C8 00.
        fun shortToBytes(v: Short): ByteArray {
            val dsBuf= ByteBuffer.allocate(2)
            dsBuf.order(ByteOrder.LITTLE_ENDIAN)
            dsBuf.putShort(v)
            return dsBuf.array()
        }

        // The offset is signed, so 0 gives local midnight of the origin day and -1 gives the
        // midnight before it.
        fun dayOffsetToDate(offset:Short):Long{
            val c = Calendar.getInstance()
            // The device's default time zone is used.
            c.set(2016,Calendar.JANUARY,1,0,0,0)
            c[Calendar.MILLISECOND] = 0
            // Calendar.add rolls months and years over, so any offset within the short range lands
            // on a real date.
            c.add(Calendar.DATE, offset.toInt())
            return c.timeInMillis
        }

        //number of days from 2016-01-01 to the day of timeInMillis
        fun dateToDayOffset(timeInMillis:Long):Long{
            val origin = Calendar.getInstance().apply {
                set(2016,Calendar.JANUARY,1,0,0,0)
                set(Calendar.MILLISECOND,0)
            }

            val current = Calendar.getInstance().apply {
                this.timeInMillis = timeInMillis
                set(Calendar.HOUR_OF_DAY,0)
                set(Calendar.MINUTE,0)
                set(Calendar.SECOND,0)
                set(Calendar.MILLISECOND,0)
            }

            // Both instants are local midnights. Example: a time of 15:00 on the day after the
            // origin gives diff 86,400,000 ms, which is 1 day.
            val diff: Long = current.time.time-origin.time.time
            //rounded so that a daylight saving hour does not lose a day
            return Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1))
        }

        // Little-endian and needs at least three bytes. Example: 01 02 03 gives 0x030201 = 197121.
        fun threeByteToInt(bytes: ByteArray): Int {
            var i1 = (bytes[0].toInt() and 0xFF)
            var i2 = ((bytes[1].toInt() and 0xFF) shl 8)
            var i3 = ((bytes[2].toInt() and 0xFF) shl 16)
            return (i1 or i2 or i3)
        }

        fun intToThreeByte(data: Int):ByteArray {
            // Keeps only the low 24 bits, so 197121 gives 01 02 03. Values above 16777215 and
            // negative values do not survive a round trip through threeByteToInt.
            return ByteArray(3){(data shr (it*8) and 0xFF).toByte()}
        }
    }

    private var mProtocol: IProtocol? = null

    @Throws(ProtocolException::class)
    private fun getProtocol(): IProtocol {
        if (mProtocol == null) {
            throw ProtocolException(ERROR_INIT,"请先初始化init")
        }
        return mProtocol!!
    }

    fun init(mProtocol: IProtocol) {
        this.mProtocol = mProtocol
    }

    /**
     * The work runs at subscription on the IO scheduler. Any exception, including the init check,
     * is logged and passed to tryOnError, which drops it if the subscriber has already disposed.
     */
    fun decode(customerCode: String,bytes: ByteArray): Single<TagData> {
        return Single.create<TagData> { emitter ->
                runCatching {
                    getProtocol().decode(customerCode,bytes)
                }.onSuccess {
                    emitter.onSuccess(it)
                }.onFailure {
                    mLogger.e("decodeData",it)
                    emitter.tryOnError(it)
                }
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Follows the same flow as decode, in the encode direction.
     */
    fun encode(customerCode: String,mTag: TagData): Single<ByteArray> {
        return Single.create<ByteArray> { emitter ->
            runCatching {
                getProtocol().encode(customerCode,mTag)
            }.onSuccess {
                emitter.onSuccess(it)
            }.onFailure {
                mLogger.e("encode",it)
                emitter.tryOnError(it)
            }
        }.subscribeOn(Schedulers.io())
    }

}
