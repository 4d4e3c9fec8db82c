package com.zalroro.baselibrary.http.error

import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Turns a transport error into one whose message a user can read; the original stays its cause.
 */
class HttpErrorFunctionObservable<T>(private val context: Context) : Function<Throwable, ObservableSource<T>> {
    override fun apply(t: Throwable): ObservableSource<T> = Observable.error(httpError(t))
}

internal fun httpError(t: Throwable): Throwable = when (t) {
    is HttpException -> Exception("服务器错误(${t.code()})", t)
    is SocketTimeoutException -> Exception("连接服务器超时", t)
    is IOException -> Exception("连接服务器失败", t)
    else -> t
}
