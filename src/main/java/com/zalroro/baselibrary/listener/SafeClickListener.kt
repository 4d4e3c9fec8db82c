/*
 * Debounces clicks by comparing against the elapsedRealtime of the last accepted click. The
 * extension function installs one with the 500 ms default.
 */
package com.zalroro.baselibrary.listener

import android.os.SystemClock
import android.view.View

/**
 * 防止重复点击: a click within interval ms of the last accepted one is dropped.
 */
class SafeClickListener(
    private val interval: Long = DEFAULT_INTERVAL,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = -interval

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Dropped clicks leave lastClickTime unchanged. If a click is accepted at 1000, a click at
        // 1300 is dropped and one at 1500 passes.
        if (now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        onSafeClick(v)
    }

    companion object {
        const val DEFAULT_INTERVAL = 500L
    }
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(onSafeClick = onSafeClick))
}
