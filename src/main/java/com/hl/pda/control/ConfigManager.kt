/*
 * Creates one process-wide configuration and, while it is constructed, feeds each shared subsystem
 * its settings from a ConfigImpl. The first call to Instance is what configures the device, scan,
 * data, protocol and tag managers. After that, the two getters simply delegate to the same
 * ConfigImpl.
 */
package com.hl.pda.control

import android.content.Context

import com.elvishew.xlog.XLog
import com.hl.common.control.data.DataManager
import com.hl.common.control.device.DeviceManager
import com.hl.common.control.device.ScanQRManager
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.common.control.protocol.ProtocolManager
import com.hl.pda.views.widget.BaseDataView

class ConfigManager private constructor(val context: Context){
    companion object {
        private val mLogger = XLog.tag("ConfigManager")

        @Volatile
        private var instance: ConfigManager? = null

        @JvmStatic
        @Synchronized
        fun Instance(context: Context): ConfigManager {
            // Double-checked creation keeps only the application context, so a passed Activity is
            // not retained. Later calls ignore their argument and return the first instance.
            return instance ?: synchronized(ConfigManager::class.java) {
                instance ?: ConfigManager(context.applicationContext).also {
                    instance = it
                }
            }
        }


    }

    private var _config: ConfigImpl = ConfigImpl(context)

    fun load(){

    }

    /**
     * This runs after _config is assigned, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        DeviceManager.Instance(context).init(_config.getDeviceServer())
        ScanQRManager.Instance(context).init(_config.getScanQRServer(context))
        DataManager.Instance(context).init(_config.getDataSource())
        ProtocolManager.Instance(context).init(_config.getProtocol())
        TagConfigManager.Instance(context).init(_config.getDefaultInfo(), _config.getDefaultConfigs())
    }

    fun getDataView(context:Context): BaseDataView {
        return _config.getDataView(context)
    }

    fun getDefaultConfigs() : List<List<TagConfigManager.FixedModel>>{
        return _config.getDefaultConfigs()
    }
}
