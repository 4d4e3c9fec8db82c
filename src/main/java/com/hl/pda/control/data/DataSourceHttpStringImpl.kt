package com.hl.pda.control.data

import android.content.Context

import com.hl.pda.control.data.http.DataSourceHttpBase
import com.hl.pda.control.data.http.IHttpServiceDefault

/**
 * Base for String-typed HTTP data sources that fixes the service interface to IHttpServiceDefault
 * and the base URL to the loopback address, leaving every other member that DataSourceHttpBase
 * requires to subclasses.
 */
abstract class DataSourceHttpStringImpl(context: Context) : DataSourceHttpBase<IHttpServiceDefault, String>(context) {
    override fun getBaseUrl(): String {
        return "http://127.0.0.1"
    }

    override fun getServerClass(): Class<IHttpServiceDefault> {
        return IHttpServiceDefault::class.java
    }
}
