/*
 * Declares what a configuration supplies to the app: protocol, data source, data view, device
 * server, QR scanner, default tag data and default configs.
 */
package com.hl.pda.control

import android.content.Context

import com.hl.common.control.TagData
import com.hl.common.control.data.DataSource
import com.hl.common.control.device.IDeviceServer
import com.hl.common.control.device.IScanQRServer
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.common.control.protocol.IProtocol
import com.hl.pda.views.widget.BaseDataView

/**
 * 该类用于配置附加信息的内容
 * 1、支持的协议
 * 2、支持的设备服务
 * 3、支持扫描二维码
 * 4、显示附加信息的视图
 * 5、获关联的任务商的数据源
 * 6、如果没有手工输入第一个条码TagID，则自动设置该值
 */
interface IConfig {

    fun getProtocol(): IProtocol

    fun getDataSource(): DataSource

    fun getDataView(context: Context): BaseDataView

    /**
     * The default returns ScanQRServerImpl, which reports QR scanning as unsupported; override
     * this to supply a working scanner.
     */
    fun getScanQRServer(context: Context): IScanQRServer {
        return ScanQRServerImpl(context)
    }

    fun getDeviceServer(): IDeviceServer

    fun getDefaultInfo(): TagData?

    fun getDefaultConfigs(): List<List<TagConfigManager.FixedModel>>

}
