/*
 * Adds nothing to BaseActivityInfo1 except newIntent, which builds the explicit Intent that opens
 * this screen.
 */
package com.hl.pda.views

import android.content.Context
import android.content.Intent
import com.hl.pda.views.base.BaseActivityInfo1

/**
 * 读写标签界面 (UHF)
 */
class ActivityInfo1 : BaseActivityInfo1() {
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ActivityInfo1::class.java)
        }
    }
}
