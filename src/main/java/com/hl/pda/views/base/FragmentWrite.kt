/*
 * Writes tag data onto a tag once two events have both arrived: a tag discovery and a successful
 * remote query. Each event sets its own flag and calls dispatch, which shows an error for
 * whichever event is missing and otherwise starts the write. The remote query result is first
 * filled with config data, then stored in mTagData and shown in the data view. After a successful
 * write both flags reset and the data is sent to the remote side. If the CSV setting is on, a row
 * with the time and action is also saved locally. The save button calls the write directly,
 * without checking the flags.
 */
package com.hl.pda.views.base

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zalroro.baselibrary.base.DataTransformer
import com.zalroro.baselibrary.base.VBBaseFragment
import com.zalroro.baselibrary.http.observer.DataCompletableObserver
import com.zalroro.baselibrary.http.observer.DataSingleObserver
import com.zalroro.baselibrary.utils.DateTimeUtil
import com.hl.common.control.TagData
import com.hl.common.control.Utils
import com.hl.common.control.data.DataManager
import com.hl.common.control.data.DataManager.CSVData
import com.hl.common.control.device.DeviceManager
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.pda.R
import com.hl.pda.control.AppConfigs
import com.hl.pda.control.ConfigManager
import com.hl.pda.databinding.FragmentWriteBinding
import com.hl.pda.views.widget.BaseDataView
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.ArrayList

class FragmentWrite :
    VBBaseFragment<FragmentWriteBinding>(FragmentWriteBinding::inflate), IDeviceEvent {
    /**
     * Set by onTagDiscovered and cleared by doClear or a completed write; dispatch needs it before
     * writing.
     */
    private var isReadTagDone: Boolean = false
    /**
     * Set only after the config fill succeeds in onRemoteQuerySuccess, so a failed fill leaves
     * dispatch reporting missing remote data.
     */
    var isRemoteDataDone: Boolean = false
    var mDataView: BaseDataView? = null

    /**
     * Read in doWrite and replaced by doClear and the config callback; null means there is nothing
     * to write.
     */
    @Volatile
    var mTagData: TagData? = null
    /**
     * Used from onWriteCompleted, which runs on the main thread after observeOn.
     */
    private val mFormatCSV = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    override fun iniBundle(bundle: Bundle) {
    }

    override fun iniData() {
    }

    override fun iniListener() {
        mViewBinding.btSave.setOnClickListener {
            doWrite()
        }
    }

    override fun iniView(view: View) {
        // The data view comes from the config manager and is attached to the root view;
        // onDestroyView detaches it again.
        mDataView = ConfigManager.Instance(requireContext()).getDataView(requireContext())
        mDataView?.attach(requireView())
    }

    /**
     * Resets both flags, the status text, the stored data and the view values, so the next write
     * needs both events again.
     */
    fun doClear() {
        isReadTagDone = false
        isRemoteDataDone = false
        mViewBinding.tvState.text = ""
        mTagData = null
        mDataView?.clearAllValue()
    }

    override fun onTagDiscovered() {
        isReadTagDone = true
        dispatch()
    }

    override fun onRemoteQuerySuccess(mTagData: TagData) {
        TagConfigManager.Instance(requireContext())
            .fillConfigData(mTagData)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(
                DataTransformer<TagData>(
                    this,
                    showLoading = false
                )
            )
            .subscribe(
                object :
                    DataSingleObserver<TagData>(requireContext()) {
                    override fun handleSuccess(t: TagData) {
                        // Stores the parameter given to onRemoteQuerySuccess, then sets the flag
                        // and dispatches; if the tag was already read, the write starts at once.
                        this@FragmentWrite.mTagData = mTagData
                        mDataView?.setTagData(mTagData)
                        isRemoteDataDone = true
                        dispatch()
                    }

                    // The flag stays false here, so no write is started.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showErrorState(getString(R.string.error_info_config))
                    }

                })
    }

    fun showErrorState(text: String) {
        mViewBinding.tvState.text = text
        mViewBinding.tvState.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.status_error
            )
        )
    }

    private fun showSuccessState(text: String) {
        mViewBinding.tvState.text = text
        mViewBinding.tvState.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.status_success
            )
        )
    }

    /**
     * The tag check runs first, so when both events are missing only the no-tag error shows.
     */
    fun dispatch() {
        if (!isReadTagDone) {
            showErrorState(getString(R.string.error_nfc_no_tag))
            return
        }
        if (!isRemoteDataDone) {
            showErrorState(getString(R.string.error_nfc_no_qr))
            return
        }
        doWrite()
    }

    private fun doWrite() {
        if (mTagData == null) {
            showErrorState(getString(R.string.error_nfc_no_tag_data))
            return
        }
        // The data is held for the callbacks, since doClear may drop mTagData while writing.
        val tagData = mTagData!!
        // The result is handled on the main thread and disposed with the fragment lifecycle.
        DeviceManager.Instance(requireContext())
            .writeTag("DH", tagData, 0, false)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(
                DataTransformer<TagData>(
                    this,
                    showLoading = false
                )
            )
            .subscribe(object :
                SingleObserver<TagData> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: TagData) {
                    onWriteCompleted(tagData)
                }

                override fun onError(e: Throwable) {
                    // Utils.formatError turns the error into the text shown as the status.
                    onWriteError(tagData, Utils.formatError(requireContext(), e))
                }

            })
    }


    private fun onWriteError(tag: TagData, msg: String) {
        showErrorState(msg)
    }

    private fun onWriteCompleted(mTagData: TagData) {
        // Both flags reset but mTagData is kept, so the save button can write the same data again.
        isRemoteDataDone = false
        isReadTagDone = false
        showSuccessState(getString(R.string.tag_write_success))
        // The success callback of the remote upload does nothing.
        DataManager.Instance(requireContext())
            .writeToRemote(mTagData)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : DataCompletableObserver(requireContext()) {
                override fun handleSuccess() {
                }
            })
        if (AppConfigs.getConfigCSV(requireContext()).on) {
            val result = ArrayList<CSVData>()
            val time = mFormatCSV.format(DateTimeUtil.currentTimeMillis())
            result.add(CSVData("scan time", time))
            result.add(CSVData("action", "Write"))
            // The list is handed to the data view before the local CSV write.
            mDataView?.fillViewValues(result)

            DataManager.Instance(requireContext())
                .writeToLocalCSV(result)
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }

                })
        }
    }

    override fun onDestroyView() {
        // Detaching happens before super.onDestroyView, while requireView still returns the view.
        mDataView?.detach(requireView())
        super.onDestroyView()
    }

}
