/*
 * Describes an HTTP backend: its base URL, the Retrofit service interface type, and how one tag is
 * written through it.
 */
package com.hl.pda.control.data

import com.hl.common.control.TagData
import io.reactivex.Completable

interface IHttpConfig<T> {

    fun getConnectConfig(): HttpConnectConfig

    val httpServerClass: Class<T>

    fun writeToRemote(server: T, tag: TagData): Completable

    class HttpConnectConfig(val baseUrl: String)
}
