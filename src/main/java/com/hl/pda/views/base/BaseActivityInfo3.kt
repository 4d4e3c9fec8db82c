/*
 * Hosts a screen with read, write and review fragments sharing one container, switched by a radio
 * group, plus a serial-number input that drives remote lookups. iniData connects the device first,
 * then after a short coroutine delay installs the read fragment and records it in preFragment.
 * Every later step uses preFragment to decide which tab is active. Typing, a search action or a
 * key press on the input calls doQuery, which passes the trimmed text to getRemoteTagData; that
 * clears the active write or review fragment and hands the remote result to it. The device is
 * disconnected in onDestroy.
 */
package com.hl.pda.views.base

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalroro.baselibrary.base.DataTransformer
import com.zalroro.baselibrary.http.observer.DataObserver
import com.hl.common.control.TagData
import com.hl.common.control.data.DataManager
import com.hl.common.control.device.DeviceManager
import com.hl.pda.R
import com.hl.pda.databinding.ActivityInfo3Binding
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

abstract class BaseActivityInfo3 :
    BaseActivityInfo<ActivityInfo3Binding>(ActivityInfo3Binding::inflate) {

    /**
     * The three fragments are created once and reused; switching tabs hides and shows them instead
     * of recreating them, so their content survives tab changes.
     */
    private val mFragmentRead = FragmentRead()
    private val mFragmentWrite = FragmentWrite()
    private val mFragmentReview = FragmentReview()
    /**
     * Null until iniData's delayed coroutine runs, so a tab switch before then hides nothing.
     */
    protected var preFragment: Fragment? = null

    override fun iniBundle(bundle: Bundle) {}

    override fun iniListener() {
        // Each listed radio id maps to one view-switch method; any other id is ignored.
        mViewBinding.rg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {

                R.id.radio0 -> {
                    // 读取
                    gotoReadView()
                }

                R.id.radio1 -> {
                    // 写入
                    gotoWriteView()
                }

                R.id.radio2 -> {
                    // 复核
                    gotoReviewView()
                }
            }
        }
        mViewBinding.tvClear.setOnClickListener { doClear() }
    }

    override fun iniView() {
        // Returning false lets every key event continue to the view's normal handling. For this
        // key code the query is posted 200 ms later rather than run at once.
        mViewBinding.etSNO.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == 279) {
                mViewBinding.etSNO.postDelayed({ doQuery() }, 200)
            }
            return@setOnKeyListener false
        }
        // The second lambda parameter receives the IME action id. Only the search action is
        // consumed; other actions fall through as unhandled.
        mViewBinding.etSNO.setOnEditorActionListener { _, keyCode, _ ->
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                doQuery()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mViewBinding.etSNO.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // This fires on every change, including setText("") from doClear. Empty text is
            // skipped, so clearing never starts a query. Nothing is selected here, so each typed
            // key adds to the text.
            override fun afterTextChanged(s: Editable) {
                //编辑框输入长度大于0执行查询
                if (s.isNotEmpty()) doQuery(selectAll = false)
            }
        })
    }

    /**
     * selectAll defaults to true, so a scan or search highlights the whole text and the next scan
     * replaces it. Typing passes false. Input that is only whitespace trims to empty and does
     * nothing.
     */
    private fun doQuery(selectAll: Boolean = true) {
        // No lookup on the read tab, where the input is also disabled.
        if (preFragment == mFragmentRead) return

        val no = mViewBinding.etSNO.text.toString().trim()
        if (no.isNotEmpty()) {
            mViewBinding.etSNO.requestFocus()
            if (selectAll) mViewBinding.etSNO.selectAll()
            //执行查询
            getRemoteTagData(no)
        }
    }

    override fun iniData() {
        mViewBinding.tvClear.visibility = View.GONE
        // The input stays disabled until the write or review tab is chosen.
        mViewBinding.etSNO.isEnabled = false

        connectDevice()

        // launchWhenCreated suspends until the lifecycle is at least CREATED. replace installs the
        // read fragment as the container's content. commitAllowingStateLoss avoids an exception if
        // state has already been saved.
        lifecycleScope.launchWhenCreated {
            delay(100)
            supportFragmentManager.beginTransaction()
                .replace(R.id.flMain, mFragmentRead).commitAllowingStateLoss()
            preFragment = mFragmentRead
            mViewBinding.pbLoading.visibility = View.GONE
        }
    }

    /**
     * 切换到读取视图
     */
    private fun gotoReadView() {
        mViewBinding.tvClear.visibility = View.GONE
        // In a single transaction: hide the previous fragment, add the target only if it is not
        // yet added, so it is never added twice, then show it.
        val ft = supportFragmentManager.beginTransaction()
        if (preFragment != null) ft.hide(preFragment!!)
        if (!mFragmentRead.isAdded) ft.add(R.id.flMain, mFragmentRead)
        ft.show(mFragmentRead)
        preFragment = mFragmentRead
        ft.commitAllowingStateLoss()
        mViewBinding.etSNO.isEnabled = false
    }

    /**
     * 切换到写入视图
     */
    private fun gotoWriteView() {
        // The write and review tabs show the clear button and enable and focus the input with its
        // text selected, ready for a new scan.
        mViewBinding.tvClear.visibility = View.VISIBLE
        val ft = supportFragmentManager.beginTransaction()
        if (preFragment != null) ft.hide(preFragment!!)
        if (!mFragmentWrite.isAdded) ft.add(R.id.flMain, mFragmentWrite)
        ft.show(mFragmentWrite)
        preFragment = mFragmentWrite
        ft.commitAllowingStateLoss()
        mViewBinding.etSNO.isEnabled = true
        mViewBinding.etSNO.requestFocus()
        mViewBinding.etSNO.selectAll()
    }

    /**
     * 切换到复核视图
     */
    private fun gotoReviewView() {
        // This follows the same sequence as gotoWriteView, but targets the review fragment.
        mViewBinding.tvClear.visibility = View.VISIBLE
        val ft = supportFragmentManager.beginTransaction()
        if (preFragment != null) ft.hide(preFragment!!)
        if (!mFragmentReview.isAdded) ft.add(R.id.flMain, mFragmentReview)
        ft.show(mFragmentReview)
        preFragment = mFragmentReview
        ft.commitAllowingStateLoss()
        mViewBinding.etSNO.isEnabled = true
        mViewBinding.etSNO.requestFocus()
        mViewBinding.etSNO.selectAll()
    }

    /**
     * 获取服务器信息
     */
    private fun getRemoteTagData(key: String) {
        //在查询时清空界面上现有内容
        if (preFragment is FragmentWrite) (preFragment as FragmentWrite).doClear()
        // Both clears run before the empty check, so even an empty key wipes the current results.
        if (preFragment is FragmentReview) (preFragment as FragmentReview).doClear()

        //查询判断
        if (key.isEmpty()) {
            return
        }

        //发起查询
        DataManager.Instance(this)
            .readFromRemote(key)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(DataTransformer(this))
            .subscribe(object : DataObserver<TagData>(this) {
                // The result goes to whichever fragment is active when it arrives, cast to
                // IDeviceEvent.
                override fun handleSuccess(t: TagData) {
                    (preFragment as IDeviceEvent).onRemoteQuerySuccess(t)
                }

                // Only the review fragment shows errors, with the queried key appended, e.g.
                // message "x" and key "A1" give "x [ A1 ]". On other tabs a failure shows nothing
                // here.
                override fun onError(e: Throwable) {
                    if (preFragment is FragmentReview) {
                        (preFragment as FragmentReview).showError(e.message + " [ " + key + " ]")
                    }
                }
            })
    }

    /**
     * 清空界面上所有信息
     */
    fun doClear() {
        mViewBinding.etSNO.setText("")
        mViewBinding.etSNO.requestFocus()
        mViewBinding.etSNO.selectAll()
        // Only the review fragment is cleared here; the write fragment is cleared by the next
        // query in getRemoteTagData.
        if (preFragment is FragmentReview) {
            (preFragment as FragmentReview).doClear()
        }
    }

    /**
     * This has an empty body, so the argument is ignored.
     */
    fun refreshSerialNo(mTagData: TagData) {}

    private fun connectDevice() {
        // The connection is bound to this activity's lifecycle, and its callbacks run on the main
        // thread.
        DeviceManager
            .Instance(this)
            .connect()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    // Cancellation is ignored, so no dialog appears when the connection is cut
                    // short. Any other failure shows a dialog whose OK button closes the screen
                    // through thisFinish.
                    if (e is CancellationException) return
                    AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.error_connect_device, e.message ?: ""))
                        .setPositiveButton(R.string.ok) { _,_ ->
                            thisFinish()
                        }
                        .show()
                }
            })
    }

    private fun disconnectDevice() {
        // The disconnect has no lifecycle binding and swallows errors; the result is neither
        // awaited nor reported.
        DeviceManager
            .Instance(this)
            .disconnect()
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {}

                override fun onError(e: Throwable) {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()

        // This releases the device connection that iniData opened.
        disconnectDevice()
    }
}
