/*
 * Response envelope for the HTTP service. A null status or message is reported as an empty string,
 * and only a status of "1" counts as success.
 */
package com.hl.pda.control.data.hl

import com.zalroro.baselibrary.http.IHttpBean

class HttpBaseModel<T> : IHttpBean<T> {

    var status: String? = null
        private set
    private var data: T? = null
    var msg: String? = null
        private set

    override fun getCode(): String = status ?: ""

    override fun getData(): T? = data

    override fun getMessage(): String = msg ?: ""

    override fun isSuccessful(): Boolean = status == "1"

    override fun isTokenError(): Boolean = false

}
