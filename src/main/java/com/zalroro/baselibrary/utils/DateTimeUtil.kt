/*
 * Gives the current wall-clock time as epoch milliseconds.
 */
package com.zalroro.baselibrary.utils

object DateTimeUtil {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
