package com.zalroro.baselibrary.http.observer

import android.content.Context
import android.widget.Toast
import com.zalroro.baselibrary.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException

/**
 * Each item goes to handleSuccess; an error is shown as a toast (not the cancellation that ends a
 * stream bound to a finished lifecycle).
 */
abstract class DataObserver<T>(protected val context: Context) : Observer<T> {
    abstract fun handleSuccess(t: T)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        handleSuccess(t)
    }

    override fun onError(e: Throwable) {
        showError(context, e)
    }

    override fun onComplete() {}
}

internal fun showError(context: Context, e: Throwable) {
    if (e !is CancellationException) {
        Toast.makeText(context, e.message ?: context.getString(R.string.error_unknow), Toast.LENGTH_SHORT).show()
    }
}
