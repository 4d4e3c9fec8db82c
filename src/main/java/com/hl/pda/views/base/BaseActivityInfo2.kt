/*
 * Hosts a read view and a write view in one container, switched by a radio group, plus a
 * serial-number field whose text triggers remote tag lookups only while the write view is shown.
 * preFragment holds the fragment currently shown: doQuery checks it, and each successful lookup is
 * handed to it through IDeviceEvent. iniData connects the device and, after a short delay,
 * installs the read view. onDestroy disconnects the device.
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
import com.hl.pda.databinding.ActivityInfo2Binding
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

abstract class BaseActivityInfo2 :
    BaseActivityInfo<ActivityInfo2Binding>(ActivityInfo2Binding::inflate) {
    /**
     * Both fragments are created once and reused; switching hides and shows them, so each keeps
     * its state.
     */
    private val mFragmentRead = FragmentRead()
    private val mFragmentWrite= FragmentWrite()
    /**
     * Null until the delayed step in iniData runs; after that it always holds the fragment most
     * recently shown.
     */
    protected var preFragment: Fragment?=null
    override fun iniListener() {
        mViewBinding.rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio0 -> gotoReadView()
                R.id.radio1 -> gotoWriteView()
            }
        }
        mViewBinding.tvClear.setOnClickListener { doClear() }
    }

    override fun iniView() {
        // Key code 279 is the scanner trigger key
        mViewBinding.etSNO.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == 279) {
                // The query runs 200 ms after key down and reads whatever text the field holds by
                // then.
                mViewBinding.etSNO.postDelayed({doQuery()},200)
            }
            // Returning false lets the key event continue to the field's default handling.
            false
        }
        mViewBinding.etSNO.setOnEditorActionListener { v, actionId, event ->
            if(actionId== EditorInfo.IME_ACTION_SEARCH){
                doQuery()
                // Returning true consumes the search action so the keyboard does not handle it
                // again.
                return@setOnEditorActionListener true
            }
            false
        }
        mViewBinding.etSNO.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every non-empty change queries, including setText from refreshSerialNo; clearing to
            // empty does not. Nothing is selected here, so each typed or scanned key adds to it.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    doQuery(selectAll = false)
                }
            }

        })
    }

    /**
     * By default the text is selected afterwards, so the next scan replaces it instead of
     * appending.
     */
    private fun doQuery(selectAll: Boolean = true) {
        // No lookups while the read view is current, which matches the field being disabled there.
        if(preFragment==mFragmentRead)return
        val str = mViewBinding.etSNO.text.toString().trim()
        if (str.isNotEmpty()) {
            mViewBinding.etSNO.requestFocus()
            if (selectAll) mViewBinding.etSNO.selectAll()
            getRemoteTagData(str)
        }
    }

    override fun iniBundle(bundle: Bundle) {

    }

    /**
     * Starts in the read-view state: clear button hidden and field disabled.
     */
    override fun iniData() {
        mViewBinding.tvClear.visibility = View.GONE
        mViewBinding.etSNO.isEnabled = false
        connectDevice()
        // After a 100 ms delay the read fragment is placed with replace, and the loading bar is
        // hidden only once that is done.
        lifecycleScope.launchWhenCreated {
            delay(100)
            supportFragmentManager.beginTransaction().replace(R.id.flMain, mFragmentRead)
                .commitAllowingStateLoss()
            preFragment=mFragmentRead
            mViewBinding.pbLoading.visibility = View.GONE
        }

    }

    private fun gotoReadView() {
        mViewBinding.tvClear.visibility = View.GONE
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        preFragment?.let { transaction.hide(it) }
        // The read fragment placed by iniData already counts as added, so it is not added a second
        // time.
        if (!mFragmentRead.isAdded) {
            transaction.add(R.id.flMain, mFragmentRead)
        }
        transaction.show(mFragmentRead)
        preFragment = mFragmentRead
        transaction.commitAllowingStateLoss()
        mViewBinding.etSNO.isEnabled = false
    }

    private fun gotoWriteView() {
        mViewBinding.tvClear.visibility = View.VISIBLE
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Hides the previously shown fragment before showing this one.
        preFragment?.let { transaction.hide(it) }
        if (!mFragmentWrite.isAdded) {
            transaction.add(R.id.flMain, mFragmentWrite)
        }
        transaction.show(mFragmentWrite)
        preFragment = mFragmentWrite
        transaction.commitAllowingStateLoss()
        mViewBinding.etSNO.isEnabled = true
        mViewBinding.etSNO.requestFocus()
        // Focusing and selecting the text means the next scan overwrites the old number.
        mViewBinding.etSNO.selectAll()
    }

    /**
     * setText fires afterTextChanged, so a non-empty moduleID starts a lookup while the write view
     * is shown.
     */
    fun refreshSerialNo(mTagData: TagData) {
        mViewBinding.etSNO.setText(mTagData.moduleID)
    }

    private fun getRemoteTagData(epc: String) {
        // Results arrive on the main thread, and the subscription is bound to this activity's
        // lifecycle.
        DataManager.Instance(this).readFromRemote(epc)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(DataTransformer(this))
            .subscribe(object :
                DataObserver<TagData>(this) {
                // Goes to whichever fragment is current when the response arrives, not when the
                // request was sent.
                override fun handleSuccess(t: TagData) {
                    (preFragment as IDeviceEvent).onRemoteQuerySuccess(t)
                }
            })
    }

    /**
     * 清除
     */
    fun doClear() {
        // Clearing to empty starts no lookup, because afterTextChanged ignores empty text.
        mViewBinding.etSNO.setText("")
        mViewBinding.etSNO.requestFocus()
        mViewBinding.etSNO.selectAll()
        (preFragment as? FragmentWrite)?.doClear()
    }

    private fun connectDevice(){
        DeviceManager.Instance(this).connect()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object :CompletableObserver{
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                        // Cancellation ends the connect attempt silently; any other error shows a
                        // dialog whose OK button finishes the activity.
                        if(e is CancellationException)return
                        AlertDialog.Builder(requireContext())
                            .setMessage(
                                getString(R.string.error_connect_device,e.message?:""))
                            .setPositiveButton(R.string.ok) { _, _ -> thisFinish() }.show()
                }
                override fun onComplete() {
                }
            })
    }

    private fun disconnectDevice(){
        // The outcome is ignored: both callbacks are empty.
        DeviceManager.Instance(this).disconnect()
            .subscribe(object :CompletableObserver{
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so disconnecting happens on every destroy.
        disconnectDevice()
    }
}
