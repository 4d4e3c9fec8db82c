/*
 * Base fragment for a paged list in a RecyclerView with pull-to-refresh and endless loading.
 * iniView builds the views in a fixed order, and iniData starts one automatic refresh once the
 * fragment is resumed. onRefresh asks getDatas for page 1 and onLoadMore asks for the next page;
 * both results go through addToListView, which maps each model with getItem and either replaces
 * the list or appends to it. The isRefreshing flag is set in autoRefresh and cleared in
 * onRefresh's doFinally, so a new automatic refresh cannot start while one is running.
 */
package com.zalroro.baselibrary.base

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.zalroro.baselibrary.R
import com.zalroro.baselibrary.http.observer.DataObserver
import com.zalroro.baselibrary.items.ProgressItem
import com.zalroro.baselibrary.listener.SafeClickListener
import com.zalroro.baselibrary.view.EmptyView
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.SelectableAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.helpers.EmptyViewHelper
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class VBBaseListFragment<M, A : FlexibleAdapter<IFlexible<*>>,VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : VBBaseFragment<VB>(inflate), FlexibleAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.EndlessScrollListener {
    /**
     * A swipe gesture calls onRefresh directly without setting this flag, but the flag is still
     * cleared when that request ends.
     */
    protected open var isRefreshing = false

    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    protected lateinit var recyclerView: RecyclerView
    protected var mEmptyView: EmptyView? = null
    protected lateinit var adapter: A
    protected var mProgressItem: IFlexible<*>? = null

    /**
     * Creates one ProgressItem the first time it is read and reuses it after that.
     * onLoadMoreItemClick and the load-more error handler read mProgressItem directly. An override
     * that returns null turns endless loading off in initApater.
     */
    protected open val progressItem: IFlexible<*>?
        get() {
            if (mProgressItem == null) {
                mProgressItem = ProgressItem()
            }
            return mProgressItem
        }

    /**
     * Order matters: initApater sets recyclerView.adapter, and initEmptyView hands the adapter to
     * EmptyViewHelper, so the recycler must come before the adapter and the adapter before the
     * empty view.
     */
    override fun iniView(view: View) {
        initSwipeRefreshView(view)
        initRecyclerView(view)
        initApater()
        initEmptyView(view)
    }

    protected open fun initSwipeRefreshView(view: View) {
        // The layout does not have to contain this view; without it, the only refresh is the
        // automatic one.
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout!!.isEnabled = true
        }
    }

    protected open fun initRecyclerView(view: View) {
        // Unlike the swipe and empty views, the layout must contain R.id.recycler_view.
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = SmoothScrollLinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        // add item 带动画
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    protected open fun initApater() {
        adapter = instanceAdapter()
        val progressItem = this.progressItem
        if (progressItem != null) {
            // The page size tells the adapter how many items make up a full page.
            adapter.setEndlessScrollListener(this, progressItem)
                .setEndlessPageSize(getPageSize()) //当数据加载到最后一个item时，怎么处理，摇转进度条或者其他提示等
                .setTopEndless(false)
        }
        adapter.setMode(SelectableAdapter.Mode.IDLE)
        recyclerView.adapter = adapter
    }

    protected open fun initEmptyView(view: View) {
        mEmptyView = view.findViewById<EmptyView>(R.id.list_empty_view)
        if (mEmptyView != null) {
            // The value -1 means the EmptyView keeps its own layout.
            if (emptyLayoutResource != -1) {
                mEmptyView!!.setLayoutResource(emptyLayoutResource)
            }
            EmptyViewHelper.create(adapter, mEmptyView, null)
        }
    }

    override fun iniListener() {
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    override fun iniData() {
        // The coroutine waits until the fragment is resumed, calls autoRefresh once and then ends.
        lifecycleScope.launchWhenResumed { autoRefresh() }
    }

    protected fun autoRefresh() {
        if (isRefreshing) {
            return
        }
        // Setting the spinner from code does not call the refresh listener, so onRefresh is called
        // directly on the next line.
        swipeRefreshLayout?.isRefreshing = true
        isRefreshing = true
        onRefresh()
    }

    protected abstract fun getItem(model: M): IFlexible<*>
    /**
     * 初始化 adapter
     */
    protected abstract fun instanceAdapter(): A

    /**
     * 获取布局文件
     */
    protected open val emptyLayoutResource: Int
        protected get() = -1

    /**
     * Minimum number of milliseconds between two accepted clicks.
     */
    protected open var DEFAULTINTERVAL = SafeClickListener.DEFAULT_INTERVAL
    private var mLastClickTime: Long = 0

    /**
     * 防止重复点击
     */
    protected fun isSafeClick(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        // With an interval of 500, a click at 1000 is accepted, a click at 1300 is rejected and
        // leaves the stored time at 1000, and a click at 1600 is accepted.
        return if (currentTime - mLastClickTime < DEFAULTINTERVAL) {
            false
        } else {
            mLastClickTime = currentTime
            true
        }
    }


    //-----------------------------RecyclerView的事件处理------------------------------//
    override fun onItemClick(view: View, position: Int): Boolean {
        if (!isSafeClick()) {
            return false
        }
        val baseItem = adapter.getItem(position)
        if (baseItem == null) {
            return false
        } else if (baseItem is ProgressItem) {
            onLoadMoreItemClick()
            return false
        }
        // An id of -1 sends the click to onItemClick; any other id sends it to onSubItemClick.
        if (view.id == -1) {
            return onItemClick(baseItem, position)
        } else {
            return onSubItemClick(baseItem, view, position)
        }
    }

    /**
     * 加载更多时,最后 item 点击事件
     */
    protected fun onLoadMoreItemClick() {
        if (mProgressItem is ProgressItem) {
            // A retry happens only after the load-more error handler has marked the footer
            // ON_ERROR. It passes the adapter's current page, so onLoadMore asks for that same
            // next page again.
            if ((mProgressItem as ProgressItem).status === ProgressItem.StatusEnum.ON_ERROR) {
                //重新加载数据
                onLoadMore(adapter.mainItemCount - 1, adapter.endlessCurrentPage)
            }
        }
    }

    /**
     * RecyclerView 主item点击事件
     */
    protected open fun onItemClick(baseItem: IFlexible<*>, position: Int): Boolean {
        return false
    }

    /**
     * RecyclerView 子item点击事件
     */
    protected open fun onSubItemClick(baseItem: IFlexible<*>, view: View, position: Int): Boolean {
        return false
    }

    /**
     * 刷新时要请求的数据
     */
    protected abstract fun getDatas(rushState: UpdateState, curPage: Int): Observable<List<M>>

    override fun onRefresh() {
        // A refresh always requests page 1. doFinally hides the spinner and clears isRefreshing on
        // success, error or disposal.
        getDatas(UpdateState.Refresh, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(DataTransformer(this, isShowLoading = false))
            .doFinally {
                swipeRefreshLayout?.isRefreshing = false
                isRefreshing = false
            }
            .subscribe(object : DataObserver<List<M>>(requireContext()) {
                override fun handleSuccess(model: List<M>) {
                    addToListView(UpdateState.Refresh, model)
                }
            })
    }

    override fun onLoadMore(lastPosition: Int, currentPage: Int) {
        // Requests the page after currentPage; for example, a current page of 2 requests page 3.
        getDatas(UpdateState.LoadMore, currentPage + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(DataTransformer(this, isShowLoading = false))
            .subscribe(object : DataObserver<List<M>>(requireContext()) {
                override fun handleSuccess(model: List<M>) {
                    addToListView(UpdateState.LoadMore, model)
                }

                // The footer stays, marked as an error, so a tap on it loads the page again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mProgressItem as? ProgressItem)?.status = ProgressItem.StatusEnum.ON_ERROR
                    adapter.onLoadMoreComplete(null, -1)
                    mProgressItem?.let { adapter.updateItem(it) }
                }
            })
    }

    /**
     * Reaching the end of the list needs no extra handling here.
     */
    override fun noMoreLoad(newItemsSize: Int) {}

    /**
     * 加载数据
     *
     * @param rushState 刷新状态
     * @param datas     数据源
     */
    protected open fun addToListView(rushState: UpdateState, datas: List<M>) {
        // An empty refresh clears the list and ends endless loading, which leaves the empty view
        // helper with nothing to hide behind.
        if (rushState == UpdateState.Refresh && datas.isEmpty()) { //清空界面
            adapter.updateDataSet(null)
            adapter.onLoadMoreComplete(null)
            return
        }
        val items = ArrayList<IFlexible<*>>()
        for (item in datas) {
            items.add(getItem(item))
        }
        // A refresh replaces the whole list. With 12 of 20 items, loading ends at once; a full
        // page puts the footer back so the next page can load.
        if (rushState == UpdateState.Refresh) { //更新界面
            adapter.updateDataSet(items)
            if (items.size < getPageSize()) {
                adapter.onLoadMoreComplete(null)
            } else {
                adapter.setEndlessProgressItem(progressItem)
            }
        } else if (rushState == UpdateState.LoadMore) {
            // Appends the new page through the adapter's load-more completion, with a delay of -1.
            adapter.onLoadMoreComplete(items, -1)
        }
    }

    /**
     * @return 每页数据条数
     */
    open fun getPageSize(): Int {
        // This value serves both as the adapter's endless page size and as the full-page check in
        // addToListView.
        return 20
    }
}
