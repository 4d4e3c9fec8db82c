/*
 * onSuccess forwards the value to handleSuccess. onError goes to showError, which toasts the
 * message unless it is a CancellationException.
 */
package com.zalroro.baselibrary.http.observer

import android.content.Context
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * DataObserver for a Single.
 */
abstract class DataSingleObserver<T>(protected val context: Context) : SingleObserver<T> {
    abstract fun handleSuccess(t: T)

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: T) {
        handleSuccess(t)
    }

    override fun onError(e: Throwable) {
        showError(context, e)
    }
}
