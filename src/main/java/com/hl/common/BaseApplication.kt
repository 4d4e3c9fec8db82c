/*
 * Initializes MMKV when the process starts, before components read it; XLog logs all levels in
 * debug builds and none in release.
 */
package com.hl.common

import android.app.Application
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.tencent.mmkv.MMKV

/**
 * 应用基类: 初始化 MMKV 与 XLog
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        XLog.init(if (BuildConfig.DEBUG) LogLevel.ALL else LogLevel.NONE)
    }
}
