/*
 * The main screen shown after login. It loads configuration, shows the user name and a fixed
 * version label, and routes to settings, the info flow or file transfer. On every resume it asks
 * the server for a newer app version and runs a licence-date check. That check keeps a
 * first-launch time and an expiry time in default shared preferences and can close the screen.
 * Download completion arrives through a broadcast receiver registered in iniView and an EventBus
 * event that leads to APK install. The receiver and the EventBus registration made in iniListener
 * are both released in onDestroy.
 */
package com.hl.pda.views

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.zalroro.baselibrary.base.DataTransformer
import com.zalroro.baselibrary.base.DataTransformerCompletable
import com.zalroro.baselibrary.base.DownloadCompleteReceiver
import com.zalroro.baselibrary.base.VBBaseActivity
import com.zalroro.baselibrary.event.EventDownload
import com.zalroro.baselibrary.http.observer.DataObserver
import com.zalroro.baselibrary.listener.setSafeOnClickListener
import com.zalroro.baselibrary.utils.AppUtil
import com.zalroro.baselibrary.utils.DateTimeUtil
import com.hl.common.control.UserManager
import com.hl.common.control.Utils
import com.hl.common.control.device.DeviceManager
import com.hl.common.event.EventLogout
import com.hl.pda.R
import com.hl.pda.control.AppConfigs
import com.hl.pda.control.ConfigManager
import com.hl.pda.control.ConstantManager
import com.hl.pda.control.data.AppDataRespositroy
import com.hl.pda.databinding.ActivityMainBinding
import com.hl.pda.model.AppAuth
import com.hl.pda.model.AppVersion
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.vmadalin.easypermissions.EasyPermissions
import com.vmadalin.easypermissions.models.PermissionRequest
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityMain : VBBaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {
    /**
     * Kept so a later version check does not stack a second dialog, and so onDestroy can dismiss
     * it.
     */
    private var dialogNewVersion: AlertDialog? = null
    /**
     * One instance for the activity's life: unregisterReceiver in onDestroy must receive the same
     * object that iniView registered.
     */
    private val downloadCompleteReceiver = DownloadCompleteReceiver()
    override fun iniBundle(bundle: Bundle) {}
    override fun iniData() {
        ConfigManager.Instance(this).load()
        mViewBinding.tvUser.text = UserManager.getUser().name
        mViewBinding.tvVersion.text = "Ver: 1.7.5(10705)-UHF-DH"
        checkSDPermission()
    }

    /**
     * Records the current time as the first date on the first run. Shows a closing error dialog if
     * the clock is now earlier than that date. If no expiry is stored, sets it to now plus 365
     * days. Example: first run on day 0 stores first date day 0 and expiry day 365, so a resume on
     * day 400 takes the expired branch. A locally expired date can only be renewed by the auth
     * request behind the dialog. Otherwise the expiry is refreshed from the server in the
     * background.
     */
    private fun checkOverDate() {
        // The device id is sent to the server and also appended to every error message, so the
        // user can quote it.
        val app_key = Utils.getDeviceId(requireContext())
        // -1 means no first date has been stored yet.
        var firsttime = PreferenceManager.getDefaultSharedPreferences(requireContext()).getLong(TAG_FIRST_DATE, -1)
        if (firsttime == -1L) {
            firsttime = DateTimeUtil.currentTimeMillis()
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putLong(TAG_FIRST_DATE, firsttime).apply()
        } else {
            // The clock was set back before the first launch
            if (DateTimeUtil.currentTimeMillis() < firsttime) {
                AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.error_overdate) + " [ID: " + app_key + "]")
                        .setPositiveButton(R.string.ok) { _, _ -> thisFinish() }
                        .show()
                return
            }
        }
        // Same -1 sentinel. The default window is counted from the time this branch runs, not from
        // firsttime.
        var expires = PreferenceManager.getDefaultSharedPreferences(requireContext()).getLong(TAG_EXP_DATE, -1)
        if (expires == -1L) {
            val cal = Calendar.getInstance()
            // Calendar.add with DATE rolls over months and years, so 365 days can cross a year
            // boundary.
            cal.add(Calendar.DATE, 365)
            expires = cal.timeInMillis
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putLong(TAG_EXP_DATE, expires).apply()
        }
        // Strict less-than: an expiry equal to now is not treated as expired here, while both
        // server callbacks use <=.
        if (expires < DateTimeUtil.currentTimeMillis()) {
            AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.error_overdate) + " [ID: " + app_key + "]")
                    .setPositiveButton(R.string.ok) { _, _ ->
                        AppDataRespositroy.Instance(requireContext())
                                .auth(app_key, "UHF", "DH")
                                .observeOn(AndroidSchedulers.mainThread())
                                .bindToLifecycle(this)
                                .subscribe(object : DataObserver<AppAuth>(requireContext()) {
                                    override fun handleSuccess(t: AppAuth) {
                                        // The server's value replaces the stored expiry even when
                                        // it is earlier than the local one.
                                        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putLong(TAG_EXP_DATE, t.expires).apply()
                                        // If the server reports a future expiry, the dialog is
                                        // already dismissed and the screen keeps running with the
                                        // new date.
                                        if (t.expires <= DateTimeUtil.currentTimeMillis()) {
                                            thisFinish()
                                        }
                                    }

                                    // Any failure of the auth request closes the screen, so a
                                    // locally expired date is never passed without a successful
                                    // server answer.
                                    override fun onError(e: Throwable) {
                                        super.onError(e)
                                        thisFinish()
                                    }
                                })
                    }
                    .show()
            // Returning here keeps the background refresh below from sending a second auth
            // request.
            return
        }
        // Reached only when the local expiry is still ahead. Errors go to DataObserver's default
        // handling and leave the stored expiry unchanged.
        AppDataRespositroy.Instance(requireContext())
                .auth(app_key, "UHF", "DH")
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(object : DataObserver<AppAuth>(requireContext()) {
                    override fun handleSuccess(t: AppAuth) {
                        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putLong(TAG_EXP_DATE, t.expires).apply()
                        if (t.expires <= DateTimeUtil.currentTimeMillis()) {
                            // Unlike the expired-at-start path, the screen stays open until the
                            // user confirms this dialog.
                            AlertDialog.Builder(requireContext())
                                    .setMessage(getString(R.string.error_overdate) + " [ID: " + app_key + "]")
                                    .setPositiveButton(R.string.ok) { _, _ -> thisFinish() }
                                    .show()
                        }
                    }
                })
    }

    /**
     * On Android 11 and later, opens the system all-files-access page for this package instead of
     * a runtime prompt; the result is not checked here. Below that, requests read and write
     * external storage through EasyPermissions with a rationale.
     */
    private fun checkSDPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val permissionIntent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                permissionIntent.data = Uri.parse("package:$packageName")
                startActivity(permissionIntent)
            }
        } else {
            if (!EasyPermissions.hasPermissions(this, *PERMISSIONS_EXTE_STORAGE)) {
                EasyPermissions.requestPermissions(this,
                        PermissionRequest.Builder(this)
                                .code(REQUEST_CODE_PERMISSITION)
                                .perms(PERMISSIONS_EXTE_STORAGE)
                                .rationale(R.string.request_permisstion_down)
                                .positiveButtonText(R.string.agree)
                                .negativeButtonText(R.string.refuse)
                                .build())
            }
        }
    }

    override fun iniListener() {
        // EventBus throws if a subscriber registers twice, so the isRegistered guard lets this run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mViewBinding.ivSetting.setSafeOnClickListener { gotoSetting() }
        mViewBinding.btNext.setSafeOnClickListener { gotoInfo(it) }
        mViewBinding.btFile.setSafeOnClickListener { gotoFile() }
        // Tapping the version label runs a manual check, which also toasts when no newer version
        // exists.
        mViewBinding.tvVersion.setSafeOnClickListener { checkVersion(true) }
    }

    override fun iniView() {
        // OR-ing keeps the existing paint flags and only adds the underline.
        mViewBinding.tvVersion.paintFlags = mViewBinding.tvVersion.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        // Listens for both finished downloads and notification clicks. It must be paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(downloadCompleteReceiver, filter)
    }

    private fun gotoSetting() {
        // A normal-role user on a device where hasUserPower is true gets a prompt instead of
        // settings. Confirming posts EventLogout(2), which onEventLogout in this class handles by
        // returning to login.
        if (AppConfigs.hasUserPower(requireContext()) && UserManager.getUser().role == UserManager.Role.Nomal) {
            AlertDialog.Builder(requireContext())
                    .setMessage(R.string.main_admin_dialog_msg)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.to_admin) { _, _ ->
                        EventBus.getDefault().post(EventLogout(2))
                    }
                    .show()
            return
        }
        startActivity(ActivitySetting.newIntent(this))
    }

    /**
     * First step of the "next" chain. The device support check is a Completable, and only
     * onComplete continues to gotoInfo2. A failure is shown as a toast, using generic text when
     * the message is null.
     */
    private fun gotoInfo(v: View) {
        DeviceManager.Instance(this)
                .isSupport()
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {
                        gotoInfo2(v)
                    }

                    override fun onError(e: Throwable) {
                        showToastMessage(e.message ?: getString(R.string.error_unknow))
                    }
                })
    }

    private fun gotoInfo2(v: View) {
        // Constants are loaded only when needConstant says so; otherwise the info screen opens at
        // once. The clicked view v is passed to the transformer wrapping the load.
        if (ConstantManager.needConstant()) {
            ConstantManager.Instance(this)
                    .load()
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindToLifecycle(this)
                    .compose(DataTransformerCompletable(this, v, false, false, "正在加载文件中", null, false))
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onComplete() {
                            gotoInfo3()
                        }

                        override fun onError(e: Throwable) {
                            showToastMessage(e.message ?: getString(R.string.error_unknow))
                        }
                    })
        } else {
            gotoInfo3()
        }
    }

    private fun gotoInfo3() {
        startActivity(ActivityInfo1.newIntent(this))
    }

    private fun gotoFile() {
        startActivity(ActivityTransferFiles.newIntent(this))
    }

    /**
     * Compares the installed version code with the server's, using getLongVersionCode on Android 9
     * and later and the int versionCode before that. Example: installed 10705 and server 10706
     * shows the dialog. Server 10705 shows the "latest" toast only when manual is true.
     */
    private fun checkVersion(manual: Boolean) {
        val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AppUtil.getPackageInfo(requireContext()).getLongVersionCode()
        } else {
            AppUtil.getPackageInfo(requireContext()).versionCode.toLong()
        }

        val type = Utils.getDeviceType(requireContext())
        val deviceId = Utils.getDeviceId(requireContext())
        AppDataRespositroy.Instance(requireContext())
                .getVersion(deviceId, type, "DH")
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .compose(DataTransformer<AppVersion>(this, null, manual, manual, null, null, false))
                .subscribe(object : DataObserver<AppVersion>(requireContext()) {
                    override fun handleSuccess(t: AppVersion) {
                        if (t.versionCode > version) {
                            showNewVersionDialog(t)
                        } else {
                            if (manual) {
                                showToastMessage(R.string.new_version2)
                            }
                        }
                    }
                })
    }

    protected fun showNewVersionDialog(t: AppVersion) {
        // Both onResume and a manual tap can reach this, so an already visible dialog is left
        // alone.
        if (dialogNewVersion != null && dialogNewVersion!!.isShowing()) {
            return
        }
        dialogNewVersion = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.new_version))
                .setMessage(t.versionName)
                .setPositiveButton(R.string.ok) { _, _ ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Without permission to install unknown apps, the user is sent to grant it
                        // and no download starts. They must tap OK on a new version dialog again.
                        if (!packageManager.canRequestPackageInstalls()) {
                            showInstallPermissionDialog()
                            return@setPositiveButton
                        }
                    }
                    gotoDownload(t)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    protected fun showInstallPermissionDialog() {
        // Returns silently when package info cannot be read.
        val info = AppUtil.getPackageInfo(requireContext()) ?: return
        AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.about_install_apk))
                .setPositiveButton(R.string.ok) { _, _ ->
                    val packageURI = Uri.parse("package:${info.packageName}");
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                    // Uses the same request code as the storage permission request.
                    startActivityForResult(intent, REQUEST_CODE_PERMISSITION)
                }
                .show()
    }

    private fun gotoDownload(t: AppVersion) {
        // The same fixed file name is passed for every update. If the download-manager path
        // throws, the URL is opened in a browser instead.
        try {
            downloadByManager(t.downloadUrl, "app_2.apk", t.versionName, "正在升级中")
        } catch (ex: Exception) {
            downloadByBrowser(t.downloadUrl)
        }
    }

    /**
     * Both checks run on every resume, including returns from the settings pages this screen
     * opens, so each resume sends new server requests.
     */
    override fun onResume() {
        super.onResume()
        checkVersion(false)
        checkOverDate()
    }

    /**
     * Delivered on the main thread. On Android 8 and later without install permission, opens the
     * settings page and drops this event, so the install has to be triggered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDownload(event: EventDownload) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val info = AppUtil.getPackageInfo(requireContext()) ?: return
            if (!packageManager.canRequestPackageInstalls()) {
                val packageURI = Uri.parse("package:${info.packageName}");
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                startActivityForResult(intent, REQUEST_CODE_PERMISSITION)
                return
            }
        }
        // Hands the downloaded URI to installAPK with the APK archive MIME type and the given
        // authority string.
        installAPK("com.hl.pda.provider", event.mUri, "application/vnd.android.package-archive")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLogout(event: EventLogout) {
        UserManager.onLoginOut()
        val intent = ActivityLogin.newIntent(this)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the login
        // screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        thisFinish()
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in iniView and dismisses any open dialog before
        // leaving. EventBus is released before super.onDestroy.
        unregisterReceiver(downloadCompleteReceiver)
        if (dialogNewVersion != null) {
            dialogNewVersion!!.dismiss()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Shared by the storage permission request and the unknown-sources settings request.
         */
        const val REQUEST_CODE_PERMISSITION = 1000
        val PERMISSIONS_EXTE_STORAGE = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        /**
         * Preference keys whose values are millisecond timestamps, with -1 meaning not yet stored.
         */
        const val TAG_FIRST_DATE: String = "first_date"
        const val TAG_EXP_DATE: String = "exp_date"

        /**
         * Plain explicit intent; callers add any flags themselves.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ActivityMain::class.java)
        }
    }
}
