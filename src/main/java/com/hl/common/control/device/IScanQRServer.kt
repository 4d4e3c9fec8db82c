/*
 * Contract for a QR scanner driven by ScanQRManager: start reports each decoded string or a
 * failure through Callback until stop, and resume and release manage its lifecycle.
 */
package com.hl.common.control.device

interface IScanQRServer {
    /**
     * 掃碼
     */
    @Throws(DeviceException::class)
    fun start(callback: Callback)

    /**
     * 停止掃碼
     */
    @Throws(DeviceException::class)
    fun stop()

    /**
     * 是支持
     */
    @Throws(DeviceException::class)
    fun isSupport(): Boolean

    /**
     * 恢復
     */
    @Throws(DeviceException::class)
    fun resume()

    /**
     * 回收
     */
    @Throws(DeviceException::class)
    fun release()

    interface Callback {
        fun onRead(str: String)

        fun onError()
    }
}
