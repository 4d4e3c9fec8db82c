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
import com.hl.common.control.device.DeviceManager
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.pda.R
import com.hl.pda.control.AppConfigs
import com.hl.pda.control.ConfigManager
import com.hl.pda.databinding.FragmentReviewBinding
import com.hl.pda.views.widget.BaseDataView
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat

/**
 * Review
 */
class FragmentReview : VBBaseFragment<FragmentReviewBinding>(FragmentReviewBinding::inflate), IDeviceEvent {

    /**
     * Data view chosen from the current config by ConfigManager; it is attached to the fragment's
     * view in iniView and detached in onDestroyView, so every use goes through a null-safe call.
     */
    private var mDataView: BaseDataView? = null

    @Volatile
    private var mTagData: TagData? = null

    //last mes data
    @Volatile
    private var mMesData: TagData? = null

    // 0 failed
    // 1 loading
    // 2 success
    private var tagStatus = 0
    /**
     * Gate for tag reads: onTagReadSuccess rejects any tag until this reaches 2, which happens
     * only after the remote record has had its config filled in.
     */
    private var mesStatus = 0
    /**
     * Number of successful remote reviews since the last doClear, shown in brackets in the success
     * message.
     */
    private var verified = 0

    override fun iniBundle(bundle: Bundle) {}

    override fun iniData() {}

    override fun iniListener() {}

    /**
     * SimpleDateFormat is not thread-safe; it is only used inside handleSuccess, which runs on the
     * main thread after observeOn.
     */
    private val mFormatCSV = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun iniView(view: View) {
        //get current config
        mDataView = ConfigManager.Instance(requireContext()).getDataView(requireContext())

        // Attaching here must be paired with the detach in onDestroyView.
        mDataView?.attach(requireView())

    }

    /**
     * Resets the status codes, counter, status text and shown values. mMesData is left as it is,
     * but with mesStatus back to 0 the next tag is rejected until onRemoteQuerySuccess runs again.
     */
    fun doClear() {
        tagStatus = 0
        mesStatus = 0
        verified = 0

        mViewBinding.tvState.text = ""

        mTagData = null

        mDataView?.clearAllValue()

        showInfo("")
    }

    override fun onTagDiscovered() {
        // The result is observed on the main thread because both callbacks write to views.
        // bindToLifecycle drops the read if the fragment's lifecycle ends first.
        DeviceManager.Instance(requireContext())
            .startRead("DH")
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : SingleObserver<TagData> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    this@FragmentReview.onTagReadFail(Utils.formatError(requireContext(), e))
                }

                override fun onSuccess(t: TagData) {
                    this@FragmentReview.onTagReadSuccess(t)
                }
            })
    }

    fun onTagReadFail(msg: String) {
        showError(msg)
    }

    /**
     * The flow is: check that a remote record is ready, fill the tag's config, show the tag, send
     * tag and remote record for review, then optionally log to CSV.
     */
    private fun onTagReadSuccess(t: TagData) {

        // For example, if mesStatus is 1 because the remote record is still being filled, the tag
        // is refused with the no-QR error.
        if (mesStatus < 2) {

            val msg = getString(R.string.error_nfc_no_qr)

            showError(msg)

            return
        }

        // Set to 1 while the config is being filled. Both outcomes below set it to 2.
        tagStatus = 1

        showInfo(getString(R.string.status_tag_verifying))

        TagConfigManager.Instance(requireContext())
            .fillConfigData(t)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(DataTransformer(this, showLoading = false))
            .subscribe(object : DataSingleObserver<TagData>(requireContext()) {
                override fun onError(e: Throwable) {

                    this@FragmentReview.tagStatus = 2

                    super.onError(e)

                    this@FragmentReview.onTagReadFail(getString(R.string.error_info_config))
                }

                override fun handleSuccess(t: TagData) {

                    this@FragmentReview.tagStatus = 2

                    this@FragmentReview.mTagData = t

                    mDataView?.setTagData(t)

                    // If no remote record has been stored, an empty TagData is sent in its place.
                    DataManager.Instance(requireContext())
                        .reviewToRemote(t, mMesData?: TagData())
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindToLifecycle(this@FragmentReview)
                        .subscribe(object : DataCompletableObserver(requireContext()) {
                            override fun handleSuccess() {

                                // Counts only when the remote review completes. For example, the
                                // third success shows the verified text followed by " [ 3 ]".
                                verified ++

                                this@FragmentReview.showSuccess(
                                    getString(R.string.status_tag_verified) + " [ " + verified + " ]"
                                )
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)

                                this@FragmentReview.showError(e.message?:"")
                            }
                        })

                    //write to csv
                    if (AppConfigs.getConfigCSV(requireContext()).on) {

                        // The CSV row is built independently of the remote review. It is written
                        // even if that review later fails.
                        val list = mutableListOf<DataManager.CSVData>()

                        // Example: the time is formatted like "2000-01-31 08:05:09" per the
                        // pattern above.
                        val now = mFormatCSV.format(DateTimeUtil.currentTimeMillis())

                        list.add(DataManager.CSVData(
                            key = "scan time",
                            value = now
                        ))

                        list.add(DataManager.CSVData(
                            key = "action",
                            value = "Review"
                        ))

                        // The list goes to the data view before it is written, so any entries the
                        // view adds come after "scan time" and "action".
                        mDataView?.fillViewValues(list)

                        // The observer's callbacks are empty, so the write's outcome never changes
                        // the status text.
                        DataManager.Instance(requireContext())
                            .writeToLocalCSV(list)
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
            })
    }

    /**
     * Fills config for a record from the remote query. mesStatus is 1 during the fill, 2 on
     * success and 0 on error, which decides whether tag reads are accepted.
     */
    override fun onRemoteQuerySuccess(mMesData: TagData) {

        mesStatus = 1

        TagConfigManager.Instance(requireContext())
            .fillConfigData(mMesData)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .compose(DataTransformer(this, showLoading = false))
            .subscribe(object : DataSingleObserver<TagData>(requireContext()) {
                override fun handleSuccess(t: TagData) {

                    this@FragmentReview.mesStatus = 2

                    // Stores the parameter object that was passed to fillConfigData, not the
                    // emitted t.
                    this@FragmentReview.mMesData = mMesData

                    mDataView?.setTagData(mMesData)

                    showInfo(getString(R.string.status_waiting_for_read))
                }

                override fun onError(e: Throwable) {

                    this@FragmentReview.mesStatus = 0

                    super.onError(e)

                    this@FragmentReview.showError(getString(R.string.error_info_config))
                }
            })
    }

    /**
     * showError, showSuccess and showInfo all write the same tvState field, so whichever is called
     * last decides both the text and its color.
     */
    fun showError(text: String) {
        mViewBinding.tvState.text = text
        mViewBinding.tvState.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.status_error
            )
        )
    }

    fun showSuccess(text: String) {
        mViewBinding.tvState.text = text
        mViewBinding.tvState.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.status_success
            )
        )
    }

    fun showInfo(text: String) {
        mViewBinding.tvState.text = text
        mViewBinding.tvState.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.status_info
            )
        )
    }

    override fun onDestroyView() {

        // Detach runs before super.onDestroyView while requireView() still returns the view.
        mDataView?.detach(requireView())

        super.onDestroyView()
    }
}
