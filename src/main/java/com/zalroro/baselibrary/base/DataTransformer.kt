/*
 * Attaches UI feedback to a reactive stream. Subscribing runs onStart, which disables view and, if
 * set, shows the dialog. Termination or disposal runs onFinish, which undoes both. One instance
 * serves Observable and Single streams, and DataTransformerCompletable reuses its onStart and
 * onFinish.
 */
package com.zalroro.baselibrary.base

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * 请求过程: view is disabled and, with isShowLoading, the activity's progress dialog shows until the
 * stream ends. Compose it after observeOn(mainThread).
 */
class DataTransformer<T>(
    private val activity: VBBaseActivity<*>,
    private val view: View? = null,
    private val isShowLoading: Boolean = true,
    private val cancelable: Boolean = false,
    private val message: String? = null,
    private val title: String? = null,
    private val canceledOnTouchOutside: Boolean = false
) : ObservableTransformer<T, T>, SingleTransformer<T, T> {

    /**
     * doFinally fires on completion, error or dispose, so view is re-enabled and the dialog closed
     * even when the stream is disposed early.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.doOnSubscribe { onStart() }.doFinally { onFinish() }

    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.doOnSubscribe { onStart() }.doFinally { onFinish() }

    internal fun onStart() {
        view?.isEnabled = false
        if (isShowLoading) {
            activity.showProgressBar(title, message, cancelable, canceledOnTouchOutside)
        }
    }

    internal fun onFinish() {
        view?.isEnabled = true
        if (isShowLoading) {
            activity.closeProgressBar()
        }
    }
}
