/*
 * Marker annotation kept at run time so reflection can find it.
 */
package com.hl.pda.control.data.http

@Retention(AnnotationRetention.RUNTIME)
annotation class Json
