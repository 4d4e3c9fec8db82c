/*
 * Replaces any upstream error with a failed Completable whose error comes from httpError. HTTP,
 * timeout and I/O failures get readable messages; other errors pass unchanged.
 */
package com.zalroro.baselibrary.http.error

import android.content.Context
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * HttpErrorFunctionObservable for a Completable.
 */
class HttpErrorFunctionCompletable(private val context: Context) : Function<Throwable, CompletableSource> {
    override fun apply(t: Throwable): CompletableSource = Completable.error(httpError(t))
}
