package com.hl.pda.control.data

import com.zalroro.baselibrary.http.IHttpBean

/**
 * Envelope for every API reply, filled by Gson from status, msg and data. Success means status
 * equals "ok", a missing status counts as a token error, and an absent status or msg reads back as
 * an empty string.
 */
class AppHttpBaseModel<T> : IHttpBean<T> {
    var status: String? = null
        private set
    var msg: String? = null
        private set
    private var data: T? = null

    override fun getCode(): String {
        return status ?: ""
    }

    override fun getMessage(): String {
        return msg ?: ""
    }

    override fun getData(): T? {
        return data
    }

    override fun isSuccessful(): Boolean {
        return "ok" == status
    }

    override fun isTokenError(): Boolean {
        return status == null
    }
}
