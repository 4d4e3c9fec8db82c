/*
 * Asks for a second back press within two seconds before leaving the screen. Subclasses supply the
 * view binding factory, which is passed on to VBBaseActivity.
 */
package com.hl.pda.views.base

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.zalroro.baselibrary.base.VBBaseActivity
import com.zalroro.baselibrary.utils.DateTimeUtil

abstract class BaseActivityInfo<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    VBBaseActivity<VB>(inflate) {
    private var lastBackPressed: Long = 0

    /**
     * Requires a second back press within two seconds to leave the screen.
     */
    override fun onBackPressed() {
        val currentTimeMillis = DateTimeUtil.currentTimeMillis()
        if (currentTimeMillis - lastBackPressed > 2000) {
            showToastMessage("再按一次返回")
        } else {
            super.onBackPressed()
        }
        // Updated on every press, so presses at 0 ms and 2500 ms both show the toast, and a third
        // press at 3000 ms leaves.
        lastBackPressed = currentTimeMillis
    }
}
