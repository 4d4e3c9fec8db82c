/*
 * Splash screen that opens the login or main screen and then closes itself; the choice depends on
 * AppConfigs.hasUserPower and, when that is true, on UserManager.isLogin.
 */
package com.hl.pda.views

import android.content.Intent
import android.os.Bundle
import com.zalroro.baselibrary.base.VBBaseActivity
import com.hl.common.control.UserManager
import com.hl.pda.control.AppConfigs
import com.hl.pda.databinding.ActivitySplashBinding
import com.jaeger.library.StatusBarUtil

class ActivitySplash : VBBaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    override fun iniBundle(bundle: Bundle) {}

    override fun iniView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
    }

    override fun iniData() {
        // A launcher MAIN intent reaching a non-root activity means the app is already running
        // beneath it, so it just finishes.
        if (!isTaskRoot) {
            val mainIntent = intent
            if (mainIntent != null) {
                val action = mainIntent.action
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    thisFinish()
                    return
                }
            }
        }
        if (AppConfigs.hasUserPower(this)) {
            if (UserManager.isLogin()) {
                startActivity(ActivityMain.newIntent(this))
            } else {
                startActivity(ActivityLogin.newIntent(this))
            }
        } else {
            startActivity(ActivityMain.newIntent(this))
        }

        // Finishing keeps the splash out of the back stack.
        thisFinish()
    }

    override fun iniListener() {

    }

}
