/*
 * Contract for a tag reader device: connect, discover tags in single or batch mode, read and write
 * tag memory from a start offset, then disconnect or reset. Reads default to a length of 1, and
 * the EPC read and write have default bodies so implementations may leave them out.
 */
package com.hl.common.control.device

import android.nfc.Tag
import java.io.Serializable

interface IDeviceServer {
    /**
     * 讀取Tag設備
     */
    @Throws(DeviceException::class, InterruptedException::class)
    fun readTag(start: Int, len: Int = 1): ByteArray

    /**
     * The default returns null, so callers must handle null when an implementation does not
     * override it.
     */
    @Throws(DeviceException::class, InterruptedException::class)
    fun readEPC(start: Int, len: Int = 1): ByteArray? {
        return null;
    }

    /**
     * 搜索Tag設備
     */
    @Throws(DeviceException::class)
    fun startDiscoveryTag(mode: ActionMode): TagDiscovery

    /**
     * 停止搜索Tag設備
     */
    @Throws(DeviceException::class)
    fun stopDiscoveryTag()

    /**
     * 寫入Tag設備
     */
    @Throws(DeviceException::class)
    fun writeTag(start: Int, data: ByteArray)

    @Throws(DeviceException::class)
    fun writeEPC(start: Int, data: ByteArray) {}

    /**
     * 更新標籤
     */
    fun refreshTag(mTag: Tag)

    /**
     * 連結設備
     */
    @Throws(DeviceException::class)
    fun connect()

    /**
     * 斷開設備
     */
    @Throws(DeviceException::class)
    fun disconnect()

    /**
     * 復位設備
     */
    @Throws(DeviceException::class)
    fun reset()

    /**
     * 是支持
     */
    @Throws(DeviceException::class)
    fun isSupport(): Boolean

    /**
     * Serializable so the mode can be passed wherever Java serialization is accepted.
     */
    enum class ActionMode : Serializable { Single, Batch }
}
