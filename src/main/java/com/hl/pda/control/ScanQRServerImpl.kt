/*
 * A placeholder QR scanner that reports itself unsupported; every lifecycle and scan call returns
 * without doing anything, so callers never get a callback.
 */
package com.hl.pda.control

import android.content.Context

import com.elvishew.xlog.XLog
import com.hl.common.control.device.IScanQRServer

/**
 * 空实现，不支持扫描二维码
 */
class ScanQRServerImpl(val mContext: Context) : IScanQRServer {

    private val mLogger = XLog.tag("ScanQRServerImpl")

    override fun release() {
    }

    override fun isSupport(): Boolean {
        return false
    }

    override fun start(mCallback: IScanQRServer.Callback) {
    }

    override fun stop() {
    }

    override fun resume() {

    }

}
