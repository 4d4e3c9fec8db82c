/*
 * Application class whose onCreate only defers to BaseApplication.
 */
package com.hl.pda

import com.hl.common.BaseApplication

class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
    }

}
