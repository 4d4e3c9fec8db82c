/*
 * Subclasses supply the adapter, the data source and the model-to-item mapping. iniView wires the
 * RecyclerView with a vertical LinearLayoutManager and that adapter, and iniData schedules the
 * first refresh. A refresh loads page 1, replaces the adapter's whole data set with the mapped
 * items, and reports errors as toasts.
 */
package com.zalroro.baselibrary.base

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.zalroro.baselibrary.R
import com.zalroro.baselibrary.http.observer.DataObserver
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Base list activity, the activity twin of VBBaseListFragment: its layout holds a RecyclerView with
 * id recycler_view; getDatas loads the models, getItem maps each to an adapter item.
 */
abstract class VBBaseListActivity<M, A : FlexibleAdapter<IFlexible<*>>, VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB
) : VBBaseActivity<VB>(inflate) {
    /**
     * True while a refresh is running. autoRefresh ignores calls until doFinally in onRefresh
     * clears it.
     */
    protected open var isRefreshing = false

    protected lateinit var recyclerView: RecyclerView
    protected lateinit var adapter: A

    override fun iniView() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = instanceAdapter()
        recyclerView.adapter = adapter
    }

    override fun iniListener() {}

    override fun iniData() {
        // The first refresh waits until the activity is resumed.
        lifecycleScope.launchWhenResumed { autoRefresh() }
    }

    /**
     * An override of onRefresh must still reset isRefreshing, or every later autoRefresh returns
     * early.
     */
    protected fun autoRefresh() {
        if (isRefreshing) {
            return
        }
        isRefreshing = true
        onRefresh()
    }

    protected abstract fun getItem(model: M): IFlexible<*>

    protected abstract fun instanceAdapter(): A

    protected abstract fun getDatas(rushState: UpdateState, curPage: Int): Observable<List<M>>

    open fun onRefresh() {
        // observeOn comes before compose, so onFinish and the adapter update run on the main
        // thread. bindToLifecycle ends the stream with the activity, and doFinally then clears the
        // flag.
        getDatas(UpdateState.Refresh, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(DataTransformer(this, isShowLoading = false))
            .doFinally { isRefreshing = false }
            .subscribe(object : DataObserver<List<M>>(this) {
                override fun handleSuccess(t: List<M>) {
                    adapter.updateDataSet(t.map { getItem(it) })
                }
            })
    }
}
