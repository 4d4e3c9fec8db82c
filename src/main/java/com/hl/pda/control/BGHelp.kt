/*
 * Flashes a view's background in a success or fail colour. A main-looper Handler message with what
 * = 1 then sets it back to white two seconds later.
 */
package com.hl.pda.control

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.hl.pda.R

class BGHelp(val context: Context, val view: View) {

    val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        when (it.what) {
            1 -> {
                view.setBackgroundColor(Color.WHITE)
                true
            }
            else -> false
        }
    })

    fun onSuccess() {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_success))
        // Removing the pending reset first restarts the two-second timer after each new result.
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessageDelayed(1, 2000)
    }

    fun onFail() {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_fail))
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessageDelayed(1, 2000)
    }

    /**
     * Cancels a pending reset and leaves the current colour in place.
     */
    fun clear() {
        mHandler.removeMessages(1)
    }
}
