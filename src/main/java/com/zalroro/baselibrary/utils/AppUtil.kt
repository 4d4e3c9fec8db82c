/*
 * Wraps two platform calls: reading this app's own package info and hiding the soft keyboard
 * attached to a view's window.
 */
package com.zalroro.baselibrary.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.view.inputmethod.InputMethodManager

object AppUtil {
    fun getPackageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)

    fun hideInputSoft(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
