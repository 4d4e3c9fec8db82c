/*
 * Delegates to a private DataTransformer built from the same arguments. It runs that transformer's
 * onStart on subscribe and its onFinish in doFinally, so a Completable gets the same view
 * disabling and progress dialog as Observable and Single streams.
 */
package com.zalroro.baselibrary.base

import android.view.View
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

/**
 * DataTransformer for a Completable.
 */
class DataTransformerCompletable(
    activity: VBBaseActivity<*>,
    view: View? = null,
    isShowLoading: Boolean = true,
    cancelable: Boolean = false,
    message: String? = null,
    title: String? = null,
    canceledOnTouchOutside: Boolean = false
) : CompletableTransformer {
    private val transformer =
        DataTransformer<Any>(activity, view, isShowLoading, cancelable, message, title, canceledOnTouchOutside)

    override fun apply(upstream: Completable): CompletableSource =
        upstream.doOnSubscribe { transformer.onStart() }.doFinally { transformer.onFinish() }
}
