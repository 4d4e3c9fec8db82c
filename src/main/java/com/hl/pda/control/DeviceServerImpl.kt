/*
 * Wraps the UHF SDK service so the common device layer can connect to the handheld reader and read
 * or write tag memory areas. connect must run before any read or write, because those methods
 * dereference mUHFService with !!, and disconnect closes the device and the manager's service. A
 * read gets its result through a listener that stores it in the shared mSpdReadData field. Each
 * read clears that field first, then turns an error code, a missing result, a non-zero status or
 * empty data into a DeviceException. Byte offsets and lengths from callers are halved, rounding
 * up, before they reach the SDK.
 */
package com.hl.pda.control

import android.content.Context
import android.nfc.Tag

import com.hl.common.control.device.DeviceException
import com.hl.common.control.device.DeviceManager
import com.hl.common.control.device.IDeviceServer
import com.hl.common.control.device.TagDiscovery
import com.hl.pda.R
import com.speedata.libuhf.IUHFService
import com.speedata.libuhf.UHFManager
import com.speedata.libuhf.bean.SpdReadData
import com.speedata.libuhf.interfaces.OnSpdReadListener
import com.speedata.libuhf.utils.ErrorStatus

import kotlinx.coroutines.runBlocking

/**
 * 该类用于连接和操作 小型PDA手机设备，通过 UHF SDK 实现功能
 */
class DeviceServerImpl(val context: Context) : IDeviceServer {

    /**
     * Set by connect and cleared by reset and disconnect; volatile so a value written on one
     * thread is seen by others.
     */
    @Volatile
    private var mUHFService: IUHFService? = null

    /**
     * Holds the last result the read listener delivered; it is written from the callback and read
     * in readEPC and readTag.
     */
    @Volatile
    private var mSpdReadData: SpdReadData? = null

    private val mOnSpdReadListener = object : OnSpdReadListener {
        override fun getReadData(data: SpdReadData) {
            // Overwrites any earlier result, so only the latest delivered read is kept.
            mSpdReadData = data
        }
    }

    @Throws(DeviceException::class)
    override fun reset() {
        // Only drops the reference; unlike disconnect, it neither closes the device nor the
        // manager's service.
        mUHFService = null
    }

    /**
     * 连接设备
     */
    @Throws(DeviceException::class)
    override fun connect() {
        mUHFService = UHFManager.getUHFService(context)
        // A return code of 0 means the device opened; any other code goes into the error message
        // and is thrown.
        val code = mUHFService!!.openDev()
        when (code) {
            0 -> {
                // The antenna power comes from the stored device configuration and is applied only
                // after a successful open.
                val powerConfig = AppConfigs.getConfigDevice(context)
                mUHFService!!.setAntennaPower(powerConfig.power)
            }
            else -> {
                val errorInfo = context.getString(R.string.error_device_sdk_init, code.toString())
                throw DeviceException(DeviceManager.ERROR_SDK_INIT, errorInfo)
            }
        }
        // Reached only when openDev returned 0, because the else branch throws before this line.
        mUHFService!!.setOnReadListener(mOnSpdReadListener)
    }

    @Throws(DeviceException::class)
    override fun disconnect() {
        // The ?. call skips closeDev when connect never ran or reset cleared the field; the
        // manager's service is still closed.
        mUHFService?.closeDev()
        mUHFService = null
        UHFManager.closeUHFService()
    }

    override fun refreshTag(mTag: Tag) {
        TODO("Not yet implemented")
    }

    @Throws(DeviceException::class)
    override fun startDiscoveryTag(mode: IDeviceServer.ActionMode): TagDiscovery {
        TODO("Not yet implemented")
    }

    @Throws(DeviceException::class)
    override fun stopDiscoveryTag() {
        TODO("Not yet implemented")
    }

    @Throws(DeviceException::class, InterruptedException::class)
    override fun readEPC(start: Int, len: Int): ByteArray? {
        // The byte offset is halved, rounded up, then shifted by 2: start 3 gives ceil(1.5)=2,
        // plus 2 is 4, and len 5 gives a length of 3.
        val startAddr = Math.ceil(start / 2.0).toInt() + 2
        val length = Math.ceil(len / 2.0).toInt()
        runBlocking {
            // Cleared first, so a result that this read's callback did not deliver is never used.
            mSpdReadData = null
            // The result is checked right after this call returns, so the listener must have
            // stored data by then; otherwise the empty-read error below is thrown.
            val code = mUHFService!!.readArea(1, startAddr, length, "00000000")

            if (code != 0x0) {
                val errorInfo = ErrorStatus.getErrorStatus(context, code)
                throw DeviceException(DeviceManager.ERROR_READ, context.getString(R.string.error_device_read, errorInfo))
            }

            if (mSpdReadData == null) {
                throw DeviceException(DeviceManager.ERROR_READ_EMPTY, context.getString(R.string.error_device_read_empty))
            }

            // Status 0 with data passes; status 0 with empty data counts as an empty read, and any
            // other status is translated by ErrorStatus into a read error.
            if (mSpdReadData!!.status == 0x0) {
                if (mSpdReadData!!.readData.isEmpty()) {
                    throw DeviceException(DeviceManager.ERROR_READ_EMPTY, context.getString(R.string.error_device_read_empty))
                }
            } else {
                val errorInfo = ErrorStatus.getErrorStatus(context, mSpdReadData!!.status)
                throw DeviceException(DeviceManager.ERROR_READ, context.getString(R.string.error_device_read, errorInfo))
            }
        }
        return mSpdReadData!!.readData
    }

    @Throws(DeviceException::class)
    override fun writeEPC(start: Int, data: ByteArray) {
        val startAddr = Math.ceil(start / 2.0).toInt() + 2
        // Integer division of the byte count: 4 bytes give a length of 2, and so do 5 bytes.
        val length = data.size / 2
        val code = mUHFService!!.writeArea(1, startAddr, length, "00000000", data)

        if (code != 0x0) {
            val errorInfo = ErrorStatus.getErrorStatus(context, code)
            throw DeviceException(DeviceManager.ERROR_WRITE, context.getString(R.string.error_device_write, errorInfo))
        }
    }

    @Throws(DeviceException::class, InterruptedException::class)
    override fun readTag(start: Int, len: Int): ByteArray {
        // Same halving as readEPC but without the offset of 2: start 3 and len 5 give address 2
        // and length 3.
        val startAddr = Math.ceil(start / 2.0).toInt()
        val length = Math.ceil(len / 2.0).toInt()
        runBlocking {
            // Cleared first, so a result that this read's callback did not deliver is never used.
            mSpdReadData = null
            val code = mUHFService!!.readArea(3, startAddr, length, "00000000")

            if (code != 0x0) {
                val errorInfo = ErrorStatus.getErrorStatus(context, code)
                throw DeviceException(DeviceManager.ERROR_READ, context.getString(R.string.error_device_read, errorInfo))
            }

            if (mSpdReadData == null) {
                throw DeviceException(DeviceManager.ERROR_READ_EMPTY, context.getString(R.string.error_device_read_empty))
            }

            if (mSpdReadData!!.status == 0x0) {
                if (mSpdReadData!!.readData.isEmpty()) {
                    throw DeviceException(DeviceManager.ERROR_READ_EMPTY, context.getString(R.string.error_device_read_empty))
                }
            } else {
                val errorInfo = ErrorStatus.getErrorStatus(context, mSpdReadData!!.status)
                throw DeviceException(DeviceManager.ERROR_READ, context.getString(R.string.error_device_read, errorInfo))
            }
        }
        return mSpdReadData!!.readData
    }

    @Throws(DeviceException::class)
    override fun writeTag(start: Int, data: ByteArray) {
        // Odd-sized data gets a zero byte appended so the halved length covers every byte: 3 bytes
        // become 4, giving a length of 2.
        val padded = if (data.size % 2 != 0) data + byteArrayOf(0) else data
        val startAddr = Math.ceil(start / 2.0).toInt()
        val length = padded.size / 2
        val code = mUHFService!!.writeArea(3, startAddr, length, "00000000", padded)

        if (code != 0x0) {
            val errorInfo = ErrorStatus.getErrorStatus(context, code)
            throw DeviceException(DeviceManager.ERROR_WRITE, context.getString(R.string.error_device_write, errorInfo))
        }
    }

    override fun isSupport(): Boolean {
        // Reports this device as supported unconditionally.
        return true
    }

}
