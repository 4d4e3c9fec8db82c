/*
 * onComplete calls handleSuccess, and onError hands the error to showError, which toasts its
 * message unless it is a CancellationException. The Disposable is not kept.
 */
package com.zalroro.baselibrary.http.observer

import android.content.Context
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/**
 * DataObserver for a Completable.
 */
abstract class DataCompletableObserver(protected val context: Context) : CompletableObserver {
    abstract fun handleSuccess()

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        handleSuccess()
    }

    override fun onError(e: Throwable) {
        showError(context, e)
    }
}
