/*
 * Reads and writes the app's settings in MMKV's default instance, each object under its own fixed
 * key. Getters decode the stored Parcelable and fall back to a newly built default when nothing is
 * stored, so they never return null. Setters overwrite the value under the same key.
 */
package com.hl.pda.control

import android.content.Context
import com.hl.pda.model.ConfigCSV
import com.hl.pda.model.ConfigDevice
import com.hl.pda.model.ConfigServer
import com.hl.pda.model.ConfigUI
import com.tencent.mmkv.MMKV

object AppConfigs {

    const val TAG_SERVER = "config_server"
    const val TAG_CSV = "config_csv"
    const val TAG_UI = "config_ui"
    const val TAG_DEVICE = "config_device"
    const val TAG_USER_POWER = "config_user_power"

    /**
     * Returns false when no user-power flag has been stored.
     */
    fun hasUserPower(context: Context): Boolean {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeBool(TAG_USER_POWER,false)
    }

    fun getConfigServer(context: Context): ConfigServer {
        val mmkv = MMKV.defaultMMKV()
        // A default built here is not saved, so it is rebuilt on every call until setConfigServer
        // stores a value.
        return mmkv.decodeParcelable(TAG_SERVER, ConfigServer::class.java, null)
            ?: ConfigServer()
    }

    fun setConfigServer(context: Context, v: ConfigServer) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode(TAG_SERVER, v)
    }

    fun getConfigCSV(context: Context): ConfigCSV {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeParcelable(TAG_CSV, ConfigCSV::class.java, null) ?: ConfigCSV()
    }

    fun setConfigCSV(context: Context, v: ConfigCSV) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode(TAG_CSV, v)
    }

    fun getConfigUI(context: Context): ConfigUI {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeParcelable(TAG_UI, ConfigUI::class.java, null) ?: ConfigUI()
    }

    fun setConfigUI(context: Context, v: ConfigUI) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode(TAG_UI, v)
    }

    fun getConfigDevice(context: Context): ConfigDevice {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeParcelable(TAG_DEVICE, ConfigDevice::class.java, null)
            ?: ConfigDevice()
    }

    fun setConfigDevice(context: Context, v: ConfigDevice) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode(TAG_DEVICE, v)
    }

}
