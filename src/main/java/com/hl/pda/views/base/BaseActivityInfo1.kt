/*
 * An abstract screen that looks up tag data on a remote service by a typed or scanned number,
 * writes that data to a tag through DeviceManager, and can also read tags directly. Controls start
 * disabled and are enabled only once the device connects, which happens in each onResume. A
 * non-empty number in etNo, whether typed, returned by the camera scanner or sent by the F4
 * hardware scanner, starts a remote query. A successful query stores the data in mTagData and the
 * data view, then either writes it automatically or waits for Save. After a write the data goes to
 * the remote service and, when enabled, into a local CSV row. Repeated reading works by posting
 * mRunnableReadRepeat on cbRepeat while the repeat box is checked. isWriteAfterRemoteData refuses
 * a new remote query until the last one has been written or cleared.
 */
package com.hl.pda.views.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.zalroro.baselibrary.base.DataTransformer
import com.zalroro.baselibrary.http.observer.DataCompletableObserver
import com.zalroro.baselibrary.http.observer.DataObserver
import com.zalroro.baselibrary.http.observer.DataSingleObserver
import com.zalroro.baselibrary.utils.DateTimeUtil
import com.hl.common.control.TagData
import com.hl.common.control.Utils
import com.hl.common.control.data.DataManager
import com.hl.common.control.device.DeviceManager
import com.hl.common.control.device.ScanQRManager
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.common.control.protocol.ProtocolManager
import com.hl.pda.R
import com.hl.pda.control.AppConfigs
import com.hl.pda.control.BGHelp
import com.hl.pda.control.ConfigManager
import com.hl.pda.control.ConstantManager
import com.hl.pda.databinding.ActivityInfo1Binding
import com.hl.pda.model.ConfigDevice
import com.hl.pda.views.widget.BaseDataView
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.vmadalin.easypermissions.EasyPermissions
import io.reactivex.CompletableObserver
import io.reactivex.MaybeObserver
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseActivityInfo1: BaseActivityInfo<ActivityInfo1Binding>(ActivityInfo1Binding::inflate) {

    /**
     * Read once when the object is built; autoWrite, autoWriteDelay and autoReadDelay are taken
     * from it, and both delays are in seconds and multiplied by 1000 before use, so a value of 2
     * becomes 2000 ms.
     */
    protected val configDevice = AppConfigs.getConfigDevice(this)

    /**
     * Both IDs are assigned in iniSound right after mSoundPool is created, so whenever mSoundPool
     * is non-null they are set; the `mSoundPool?.play(id!!)` calls skip evaluating the `!!` when
     * the pool is null.
     */
    private var soundIDSuccess : Int? = null
    private var soundIDFail : Int? = null

    private var mSoundPool: SoundPool? = null
    protected var vibrator: Vibrator? = null

    /**
     * True from showReadStatus until showUnReadStatus; the remote-query and write paths reschedule
     * a repeat read only while it is true and cbRepeat is checked.
     */
    internal var isReading = false

    /**
     * One shared instance, because removeCallbacks in stopRead and getRemoteTagData can only
     * cancel a post made with this same Runnable.
     */
    internal val mRunnableReadRepeat = Runnable { startRead() }

    protected var mDataView:BaseDataView? = null

    private var mKeyF4Down = false

    /**
     * Set in iniView; onTagReadSuccess, dispatchFail and onDestroy use it without a check, so they
     * rely on iniView having run.
     */
    protected lateinit var mBGHelp: BGHelp

    /**
     * Filled by a remote query or a tag read and cleared by doClear; doWrite returns at once while
     * it is null.
     */
    protected var mTagData:TagData? = null

    @Volatile
    private var readDisposable: Disposable? = null
    @Volatile
    private var writeDisposable: Disposable? = null
    @Volatile
    private var isWriteAfterRemoteData = true

    /**
     * Shared by the Read and Write CSV rows so both use the same time layout.
     */
    private val mFormatCSV = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun iniData(){
        // Inputs stay disabled until onConnected runs after a successful device connect.
        mViewBinding.btStart.isEnabled = false
        mViewBinding.etNo.isEnabled = false
        mViewBinding.btSave.isEnabled = false
        showUnReadStatus()

        refreshInfoConfig()

        // Sound and vibrator are set up about 50 ms after creation, and etNo gets focus about 1050
        // ms after creation.
        lifecycleScope.launchWhenCreated {
            delay(50)
            iniSound()
            iniVibrator()

            delay(1000)
            mViewBinding.etNo.requestFocus()
        }
    }

    override fun iniBundle(bundle: Bundle) {

    }

    override fun iniListener() {
        mViewBinding.apply {
            btScan.setOnClickListener { scanQR() }
            // A single button toggles reading, choosing start or stop from isReading.
            btStart.setOnClickListener {
                if(isReading){
                    stopRead()
                } else {
                    startRead()
                }
            }
            // Only the IME search action is handled; it queries with trimmed text, while the
            // TextWatcher below passes the text untrimmed. It returns true even for empty text, so
            // the search key is always consumed.
            etNo.setOnEditorActionListener { v, actionId, event ->
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    val no = etNo.text.toString().trim()
                    if(no.isNotEmpty()){
                        getRemoteTagData(no)
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            etNo.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Every non-empty change starts a remote query, including text set by the camera
                // or hardware scanner, which replaces the whole text. Nothing is selected, so each
                // typed key adds to the text; clearing to "" starts nothing.
                override fun afterTextChanged(s: Editable) {
                    if(s.isNotEmpty()){
                        etNo.requestFocus()
                        getRemoteTagData(s.toString())
                    }
                }

            })
            // Clearing also reopens remote queries, because doClear resets isWriteAfterRemoteData.
            btClear.setOnClickListener { doClear() }
            // Save writes the current mTagData with no extra delay; btSave is passed so the write
            // transformer can use it while the write runs.
            btSave.setOnClickListener { doWrite(btSave) }
        }
    }

    override fun iniView(){
        mBGHelp = BGHelp(requireContext(), mViewBinding.root)

        // Hidden here, so scanQR is reachable through the button only if it is shown again.
        mViewBinding.btScan.visibility = View.GONE

        lifecycleScope.launchWhenCreated {
            delay(50)
            // Until this runs about 50 ms later, mDataView is null and each `mDataView?.` call is
            // skipped, so earlier data is kept only in mTagData.
            mDataView = ConfigManager.Instance(requireContext()).getDataView(requireContext())
            mDataView?.attach(mViewBinding.root)
            mViewBinding.pbLoading.visibility = View.GONE
        }
    }

    /**
     * The Maybe has three outcomes: success shows the config name, or "" when "name" is not a
     * String; completing empty shows the "none" text; an error leaves the label unchanged.
     */
    private fun refreshInfoConfig(){
        TagConfigManager.Instance(requireContext()).getDefaultConfig().observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this).subscribe(object : MaybeObserver<Map<String, Any>>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: Map<String, Any>) {
                    mViewBinding.tvInfoConfigValue.text = t["name"] as? String ?: ""
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    mViewBinding.tvInfoConfigValue.setText(R.string.setting_info_config_none)
                }

            })
    }

    override fun onResume() {
        super.onResume()

        // Connects again on every resume, because onPause disconnects.
        connectDevice()

        // Runs in lifecycleScope rather than only while resumed, so after 2 s it clears the F4
        // flag and resumes the scanner unless the activity has been destroyed.
        lifecycleScope.launch {
            delay(2000)
            mKeyF4Down = false
            ScanQRManager.Instance(this@BaseActivityInfo1).resume()
        }

    }

    override fun onPause(){
        super.onPause()
        disconnectDevice()
        // Stop is subscribed with its result ignored, and release is called straight after
        // subscribing without waiting for stop to complete.
        ScanQRManager.Instance(this).stop().subscribe(object: CompletableObserver {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {

            }
        })
        ScanQRManager.Instance(this).release()
    }

    private fun showReadStatus(){
        isReading = true
        mViewBinding.btStart.setText(R.string.read_pause)
    }

    private fun showUnReadStatus(){
        isReading = false
        mViewBinding.btStart.setText(R.string.read_start)
    }

    private fun onConnected(){
        // The only place the three controls are enabled.
        mViewBinding.btStart.isEnabled = true
        mViewBinding.etNo.isEnabled = true
        mViewBinding.btSave.isEnabled = true
    }

    private fun connectDevice(){
        DeviceManager.Instance(this@BaseActivityInfo1).connect().observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this).subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                    onConnected()
                }

                override fun onError(e: Throwable) {
                    // A CancellationException is dropped without a message; any other error shows
                    // a dialog whose OK button closes the screen through thisFinish.
                    if (e is CancellationException) {
                        return
                    }

                    AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.error_connect_device, e.message ?: ""))
                        .setPositiveButton(R.string.ok) { _, _ -> thisFinish() }
                        .show()
                }
            })
    }

    private fun disconnectDevice(){
        // Results are ignored; a failed disconnect produces no feedback.
        DeviceManager.Instance(this).disconnect().subscribe(object: CompletableObserver{
            override fun onSubscribe(d: Disposable?) {

            }
            override fun onComplete() {

            }

            override fun onError(e: Throwable?) {

            }
        })
    }

    private fun iniSound(){
        // The pool is built only once with up to 16 streams, using the builder on Lollipop and
        // later and the deprecated constructor before that.
        if(mSoundPool == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                mSoundPool = SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attributes).build()
            } else {
                @Suppress("DEPRECATION")
                mSoundPool = SoundPool(16, AudioManager.STREAM_MUSIC, 0)
            }
        }
        // The load runs on every call, so repeated calls load the sounds again and replace both
        // IDs.
        soundIDSuccess = mSoundPool!!.load(requireContext(), R.raw.success, 1)
        soundIDFail = mSoundPool!!.load(requireContext(), R.raw.fail, 1)
    }

    private fun iniVibrator(){
        // Android S and later get the default vibrator from VibratorManager; earlier versions use
        // the older VIBRATOR_SERVICE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    protected fun onTagDiscovered(){

    }

    /**
     * Fills config data for the tag, then on success gives success feedback, shows the tag and,
     * with CSV on, appends a row marked "Read". A successful write also calls this, so a write
     * with CSV on adds both a Read row and a Write row.
     */
    protected open fun onTagReadSuccess(tagData: TagData){
        TagConfigManager.Instance(requireContext()).fillConfigData(tagData)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this).compose(DataTransformer<TagData>(this))
            .subscribe(object : DataSingleObserver<TagData>(requireContext()) {
                override fun handleSuccess(data: TagData) {
                    dispatchSuccess()

                    mTagData = tagData
                    mDataView?.setTagData(tagData)

                    // 保存本地表格文件
                    if(AppConfigs.getConfigCSV(requireContext()).on){
                        val csvDataList = mutableListOf<DataManager.CSVData>()

                        val date = mFormatCSV.format(DateTimeUtil.currentTimeMillis())
                        csvDataList.add(DataManager.CSVData("scan time", date))

                        val action = "Read"
                        csvDataList.add(DataManager.CSVData("action", action))

                        // The data view adds its own field values to the two fixed columns before
                        // the row is written.
                        mDataView?.fillViewValues(csvDataList)

                        DataManager.Instance(this@BaseActivityInfo1)
                            .writeToLocalCSV(csvDataList)
                            .subscribe(object: CompletableObserver {
                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onComplete() {

                                }

                                override fun onError(e: Throwable) {

                                }
                            })
                    }
                }

                // A failed config fill gives the general config error, not the underlying message.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    val error = getString(R.string.error_info_config)
                    dispatchFail(error)
                }
            })
    }

    protected open fun onTagReadFail(errMsg:String){
        // stopRead runs first, so a failed read ends with isReading false before the user sees the
        // error.
        stopRead()
        dispatchFail(errMsg)
    }

    internal fun onRemoteQuerySuccess(tagData: TagData) {
        // 远程查询后，须先写入才可再次远程查询
        isWriteAfterRemoteData = false

        tagData.infoConfigId = TagConfigManager.Instance(requireContext()).getDefaultConfigId()
        TagConfigManager.Instance(requireContext()).fillConfigData(tagData)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this).compose(DataTransformer<TagData>(this))
            .subscribe(object : DataSingleObserver<TagData>(requireContext()){
                override fun handleSuccess(data: TagData) {
                    mTagData = tagData
                    mDataView?.setTagData(tagData)
                    // With autoWrite on, no repeat read is posted here because doWrite's doFinally
                    // does that; the write starts 50 ms after the screen is resumed, and
                    // autoWriteDelay 3 passes 3000 ms to writeTag.
                    if(configDevice.autoWrite){
                        lifecycleScope.launchWhenResumed {
                            delay(50)
                            doWrite(mViewBinding.btSave, configDevice.autoWriteDelay * 1000L)
                        }
                    } else if(isReading && mViewBinding.cbRepeat.isChecked){
                        mViewBinding.cbRepeat.postDelayed(mRunnableReadRepeat,
                            configDevice.autoReadDelay * 1000L)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val error = getString(R.string.error_info_config)
                    dispatchFail(error)
                    if(isReading && mViewBinding.cbRepeat.isChecked){
                        mViewBinding.cbRepeat.postDelayed(mRunnableReadRepeat,
                            configDevice.autoReadDelay * 1000L)
                    }
                }
            })
    }

    /**
     * With needConstant, the EPC is read first and its values are attached to the tag data read
     * afterwards; without it, only the plain read runs.
     */
    protected open fun startRead(){
        showReadStatus()
        var singleStart: Single<TagData>
        if (ConstantManager.needConstant()) {
            singleStart = DeviceManager.Instance(requireContext()).readEPC(0, 6)
                .flatMap { epcBytes ->

                    //获取 EPC 头部的常量数据并配置data
                    val byteBuffer = ByteBuffer.wrap(epcBytes)
                    // Each value takes two bytes, low byte first, so bytes 0x34 then 0x12 give
                    // 0x1234; when fewer than two bytes remain, that value and any later ones stay
                    // null. For example, 4 bytes fill epc1 and epc2 and leave epc3 null.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN)

                    var epc1: Short? = null
                    if (byteBuffer.remaining() >= 2) {
                        epc1 = byteBuffer.short
                    }
                    var epc2: Short? = null
                    if (byteBuffer.remaining() >= 2) {
                        epc2 = byteBuffer.short
                    }
                    var epc3: Short? = null
                    if (byteBuffer.remaining() >= 2) {
                        epc3 = byteBuffer.short
                    }

                    return@flatMap DeviceManager.Instance(requireContext()).startRead("DH")
                        .doOnSuccess { tagData: TagData ->
                            if (tagData.datas == null) {
                                // A missing map is created, so the EPC values can always be
                                // stored.
                                tagData.datas = LinkedHashMap()
                            }
                            // Only values that were read are stored; doWrite later reads them back
                            // under the same keys.
                            epc1?.let { tagData.datas!!["epc1"] = it }
                            epc2?.let { tagData.datas!!["epc2"] = it }
                            epc3?.let { tagData.datas!!["epc3"] = it }
                        }
                }
        } else {
            singleStart = DeviceManager.Instance(requireContext()).startRead("DH")
        }

        singleStart.observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : SingleObserver<TagData> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so stopRead and getRemoteTagData can cancel this read.
                    readDisposable = d
                }

                override fun onSuccess(data: TagData) {
                    onTagReadSuccess(data)
                    // With repeat on, isReading stays true and the next read is posted after
                    // autoReadDelay; with repeat off, reading stops after one tag.
                    if (mViewBinding.cbRepeat.isChecked) {
                        mViewBinding.cbRepeat.postDelayed(
                            mRunnableReadRepeat,
                            configDevice.autoReadDelay * 1000L
                        )
                    } else {
                        stopRead()
                    }
                }

                override fun onError(e: Throwable) {
                    // A CancellationException ends the read with no feedback and no repeat.
                    if (e is CancellationException) {
                        return
                    }

                    // The old data is cleared before the failure is shown. onTagReadFail calls
                    // stopRead, which sets isReading false, but with repeat checked a new read is
                    // still posted, and that read sets the reading status again.
                    doClear()
                    onTagReadFail(Utils.formatError(requireContext(), e))

                    if (mViewBinding.cbRepeat.isChecked) {
                        mViewBinding.cbRepeat.postDelayed(
                            mRunnableReadRepeat,
                            configDevice.autoReadDelay * 1000L
                        )
                    }
                }
            })
    }

    protected open fun stopRead(){
        // The pending repeat is removed before the read is disposed, so a queued post cannot start
        // a new read after the stop.
        mViewBinding.cbRepeat.removeCallbacks(mRunnableReadRepeat)
        readDisposable?.dispose()
        showUnReadStatus()
        // The device stop result is ignored; the screen already shows not reading.
        DeviceManager.Instance(requireContext())
            .stopRead()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this).subscribe(object : CompletableObserver{
                override fun onSubscribe(d: Disposable?) {
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable?) {
                }

            })
    }

    protected open fun doClear(){
        // Clearing to "" does not start a query, because the TextWatcher ignores empty text.
        mTagData = null

        //清空数据view的值
        mDataView?.clearAllValue()

        //清空界面编号
        mViewBinding.etNo.setText("")

        // Reopens remote queries that a previous query had blocked.
        isWriteAfterRemoteData = true

        mViewBinding.etNo.requestFocus()
    }

    private fun dispatchSuccess(){
        // The pattern {0, 250} vibrates at once for 250 ms, and -1 means no repeat.
        mSoundPool?.play(soundIDSuccess!!, 1f, 1f, 1, 0, 1f)
        @Suppress("DEPRECATION")
        vibrator?.vibrate(longArrayOf(0, 250), -1)
        mBGHelp.onSuccess()
    }

    private fun dispatchFail(e:Throwable){
        mSoundPool?.play(soundIDFail!!, 1f, 1f, 1, 0, 1f)
        @Suppress("DEPRECATION")
        vibrator?.vibrate(longArrayOf(0, 250, 200, 250), -1)
        mBGHelp.onFail()

        // The Throwable is turned into a readable message before it is shown in the error dialog.
        showDeviceError(Utils.formatError(requireContext(), e))
    }
    private fun dispatchFail(e:String){
        mSoundPool?.play(soundIDFail!!, 1f, 1f, 1, 0, 1f)
        @Suppress("DEPRECATION")
        vibrator?.vibrate(longArrayOf(0, 250, 200, 250), -1)
        mBGHelp.onFail()

        showDeviceError(e)
    }

    protected fun getRemoteTagData(key:String){

        // A second query is refused while data from the last one has not been written or cleared.
        if(!isWriteAfterRemoteData){
            val error = getString(R.string.error_not_write_after_remote_data)
            dispatchFail(error)
            return
        }

        // With repeat checked, only the pending and in-flight reads are cancelled and isReading
        // stays true, so the repeat can carry on after the query; otherwise reading stops
        // completely.
        if(mViewBinding.cbRepeat.isChecked){
            //停止重复读取，后续需要继续读取的
            mViewBinding.cbRepeat.removeCallbacks(mRunnableReadRepeat)
            readDisposable?.dispose()
        } else {
            stopRead()
        }

        DataManager.Instance(this).readFromRemote(key).observeOn(AndroidSchedulers.mainThread())
            .compose(DataTransformer<TagData>(this))
            .subscribe(object : DataObserver<TagData>(this) {
                override fun handleSuccess(data: TagData) {
                    onRemoteQuerySuccess(data)
                }

                override fun onError(e: Throwable) {
                    // On failure the old data and number are cleared, and a repeat read is posted
                    // only while reading with repeat checked.
                    doClear()
                    dispatchFail(e)

                    if(isReading && mViewBinding.cbRepeat.isChecked){
                        mViewBinding.cbRepeat.postDelayed(mRunnableReadRepeat,
                            configDevice.autoReadDelay * 1000L)
                    }
                }
            })
    }

    /**
     * Only one error dialog is shown at a time; messages that arrive while it is open are dropped.
     */
    private var errorDialog: AlertDialog? = null
    private fun showDeviceError(msg:String){
        if(errorDialog?.isShowing == true){
            return
        }
        errorDialog = AlertDialog.Builder(requireContext()).setMessage(msg)
            .setPositiveButton(R.string.ok, null).show()
    }

    /**
     * delay is passed on to writeTag in milliseconds; Save uses 0 and auto write uses
     * autoWriteDelay × 1000.
     */
    protected fun doWrite(actionView: View, delay: Long = 0) {
        if (mTagData == null) {
            return
        }

        // Reset before the write starts, so remote queries open again even if this write fails.
        isWriteAfterRemoteData = true
        // The data is held for the write and its callbacks, since doClear may drop mTagData first.
        val tagData = mTagData!!

        // Any earlier write that is still running is cancelled, so only the latest write reports
        // back.
        writeDisposable?.dispose()

        var singleWrite: Single<TagData>
        if (ConstantManager.needConstant()) {
            // The stored values are narrowed to Short, so an int such as 70000 becomes 4464 (70000
            // − 65536). Their bytes are joined in the order epc1, epc2, epc3 and written at offset
            // 0 before the tag data.
            val epc1 = tagData.getIntData("epc1").toShort()
            val epc2 = tagData.getIntData("epc2").toShort()
            val epc3 = tagData.getIntData("epc3").toShort()
            val epcList = mutableListOf<Byte>()
            epcList.addAll(ProtocolManager.shortToBytes(epc1).toList())
            epcList.addAll(ProtocolManager.shortToBytes(epc2).toList())
            epcList.addAll(ProtocolManager.shortToBytes(epc3).toList())
            singleWrite = DeviceManager.Instance(this)
                .writeEPC(0, epcList.toByteArray())
                .toSingle { tagData }
                .flatMap {
                    return@flatMap DeviceManager.Instance(this)
                        .writeTag("DH", tagData, delay)
                }
        } else {
            singleWrite = DeviceManager.Instance(this)
                .writeTag("DH", tagData, delay)
        }

        // doFinally runs on success, error or dispose, so a repeat read is posted after any write
        // outcome while reading with repeat checked.
        singleWrite.doFinally {
            if (isReading && mViewBinding.cbRepeat.isChecked) {
                mViewBinding.cbRepeat.postDelayed(
                    mRunnableReadRepeat,
                    configDevice.autoReadDelay * 1000L
                )
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this).compose(
                DataTransformer<TagData>(
                    this, actionView, false, false,
                    getString(R.string.writing_and_wait)
                )
            )
        .subscribe(object : SingleObserver<TagData> {
            override fun onSubscribe(d: Disposable) {
                writeDisposable = d
            }

            override fun onSuccess(data: TagData) {

                showToastMessage(R.string.tag_write_success)

                // The written data goes through onTagReadSuccess for feedback and display, while
                // onWriteCompleted gets the data captured before the write.
                onTagReadSuccess(data)
                onWriteCompleted(tagData)

                mViewBinding.etNo.requestFocus()
                // The number is selected so the next typed or scanned number replaces it.
                mViewBinding.etNo.selectAll()
            }

            override fun onError(e: Throwable) {
                // On failure the data is kept, so Save can try the same write again.
                dispatchFail(e)

                mViewBinding.etNo.requestFocus()
                mViewBinding.etNo.selectAll()
            }

        })
    }

    /**
     * Sends the written data to the remote service with no handling on success, then, if CSV is
     * on, appends a row marked "Write".
     */
    private fun onWriteCompleted(tagData: TagData){
        // 写成功了，发送到服务器保存
        DataManager.Instance(this).writeToRemote(tagData)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : DataCompletableObserver(this){
                override fun handleSuccess() {

                }
            })

        // 保存本地表格文件
        if(AppConfigs.getConfigCSV(this).on){
            val csvDataList = mutableListOf<DataManager.CSVData>()

            val timestamp = DateTimeUtil.currentTimeMillis()
            val date = mFormatCSV.format(timestamp)
            csvDataList.add(DataManager.CSVData("scan time", date))

            val action = "Write"
            csvDataList.add(DataManager.CSVData("action", action))

            mDataView?.fillViewValues(csvDataList)

            DataManager.Instance(this).writeToLocalCSV(csvDataList)
                .subscribe(object: CompletableObserver {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        }
    }


    /** 扫码开始 */
    private fun scanQR() {
        // Without camera permission it asks for it with request code 1000 and returns without
        // opening the scanner.
        val perms = arrayOf(Manifest.permission.CAMERA)
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            //未获取权限,申请权限
            EasyPermissions.requestPermissions(this, "需要摄像机权限", 1000, *perms)
            return
        }
        val intent = Intent(this, CaptureActivity::class.java)
        // Request code 1001 is the one onActivityResult checks.
        ActivityCompat.startActivityForResult(this, intent, 1001, null)
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1001) {
                val result = CameraScan.parseScanResult(data)
                // A null result becomes "", which starts no query; any other result starts one
                // through the TextWatcher.
                mViewBinding.etNo.setText(result ?: "")
            }
        }
    }
    /***  扫码结束 */

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Holding F4 sends repeated key-downs, so mKeyF4Down lets only the first one start a scan.
        if(keyCode == KeyEvent.KEYCODE_F4){
            // A scan starts only if the hardware scanner is supported and not already scanning.
            if(!mKeyF4Down){
                if(ScanQRManager.Instance(this).isSupport()
                    && !ScanQRManager.isScanning){
                    ScanQRManager.Instance(this).start().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object: Observer<String> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(t: String) {
                                // Setting the text starts the remote query through the
                                // TextWatcher; the first non-empty code stops the scanner, so one
                                // press gives one code.
                                mViewBinding.etNo.setText(t)
                                if(t.isNotEmpty()){
                                    ScanQRManager.Instance(this@BaseActivityInfo1).stop()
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

                            override fun onError(e: Throwable) {
                            }

                            override fun onComplete() {
                            }

                        })
                }
            }
            mKeyF4Down = true
        }
        // super is always called, so the key is not consumed here.
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The flag is cleared on any key-up, not only F4.
        mKeyF4Down = false
        return super.onKeyUp(keyCode, event)
    }

    override fun onDestroy() {
        // Teardown runs in this order before super: progress bar closed, data view detached,
        // sounds stopped and the pool released, vibration cancelled, BGHelp cleared.
        closeProgressBar()

        mDataView?.detach(mViewBinding.root)
        
        mSoundPool?.stop(soundIDSuccess!!)
        mSoundPool?.stop(soundIDFail!!)
        mSoundPool?.release()
        
        vibrator?.cancel()

        mBGHelp.clear()

        super.onDestroy()
    }
}
