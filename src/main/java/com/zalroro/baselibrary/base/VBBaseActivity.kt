/*
 * Base for view-binding screens. The constructor takes the binding's inflate function; onCreate
 * inflates it, sets its root as content and then runs the four ini hooks that subclasses
 * implement. It also keeps one progress dialog reference, which DataTransformer drives. It offers
 * helpers for toasts, debounced clicks, APK install and downloads.
 */
package com.zalroro.baselibrary.base

import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import com.tencent.mmkv.MMKV
import com.zalroro.baselibrary.listener.setSafeOnClickListener
import java.io.File

/**
 * ViewBinding 界面基类: onCreate 依次调用 iniBundle, iniView, iniListener, iniData
 */
abstract class VBBaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {

    /**
     * Set in onCreate; reading it earlier throws, because it is lateinit.
     */
    protected lateinit var mViewBinding: VB

    private var mProgressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // A missing intent or missing extras become an empty Bundle, so iniBundle never receives
        // null.
        iniBundle(intent?.extras ?: Bundle())
        iniView()
        iniListener()
        iniData()
    }

    protected abstract fun iniBundle(bundle: Bundle)
    protected abstract fun iniView()
    protected abstract fun iniListener()
    protected abstract fun iniData()

    fun requireContext(): Context = this

    fun thisFinish() {
        finish()
    }

    fun showToastMessage(message: CharSequence?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToastMessage(resId: Int) {
        showToastMessage(getString(resId))
    }

    fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
        view.setSafeOnClickListener(onSafeClick)
    }

    fun showProgressBar(title: String?, message: String?, cancelable: Boolean, canceledOnTouchOutside: Boolean) {
        // Any dialog already shown is dismissed first, so repeated calls leave only the newest one
        // open and referenced.
        closeProgressBar()
        mProgressDialog = ProgressDialog(this).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            show()
        }
    }

    fun closeProgressBar() {
        // Does nothing when no dialog is open. Clearing the field means the next close is a no-op
        // too.
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }

    /**
     * 安装应用: a file uri is handed to the installer through the FileProvider of authority
     */
    fun installAPK(authority: String, uri: Uri, type: String) {
        // A file URI is converted to a content URI under authority; other schemes pass through
        // unchanged. uri.path!! throws if a file URI has no path.
        val data = if (uri.scheme == "file") FileProvider.getUriForFile(this, authority, File(uri.path!!)) else uri
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(data, type)
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    /**
     * 是否允许安装应用, 不允许时打开设置界面
     */
    fun requestPackageInstalls(): Boolean {
        // Before Android 8.0 there is no per-app install permission, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName")))
            return false
        }
        return true
    }

    /**
     * 系统下载器下载, 下载id保存在 MMKV "downloadId_update", 由 DownloadCompleteReceiver 处理
     */
    fun downloadByManager(url: String, fileName: String, title: String, description: String) {
        // The file is saved in this app's external Downloads directory under fileName. A
        // notification shows while it downloads and after it completes.
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(title)
            .setDescription(description)
            .setMimeType("application/vnd.android.package-archive")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        MMKV.defaultMMKV().encode("downloadId_update", manager.enqueue(request))
    }

    fun downloadByBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
