package com.zalroro.baselibrary.http.response

import android.content.Context
import com.zalroro.baselibrary.R
import com.zalroro.baselibrary.http.IHttpBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Unwraps a successful IHttpBean into its data; an unsuccessful one, or one without data, fails with
 * the server's message.
 */
class ResponseFunctionObservable<T>(private val context: Context) : Function<IHttpBean<T>, ObservableSource<T>> {
    override fun apply(bean: IHttpBean<T>): ObservableSource<T> {
        val data = bean.getData()
        if (bean.isSuccessful() && data != null) {
            return Observable.just(data)
        }
        return Observable.error(Exception(bean.getMessage().ifEmpty { context.getString(R.string.error_unknow) }))
    }
}
