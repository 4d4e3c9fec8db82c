/*
 * Shows a screen whose button launches the LocalSend app by package name, or installs it when it
 * cannot be launched. A click runs open(), which falls back to install() when no launch intent
 * exists. install() stops when requestPackageInstalls() returns false; otherwise it copies the
 * bundled APK from assets into the cache directory and passes its URI to installAPK().
 */
package com.hl.pda.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zalroro.baselibrary.base.VBBaseActivity
import com.zalroro.baselibrary.listener.setSafeOnClickListener
import com.zalroro.baselibrary.utils.FileUtil
import com.hl.pda.databinding.ActivityTransferFilesBinding
import java.io.File

class ActivityTransferFiles : VBBaseActivity<ActivityTransferFilesBinding>(ActivityTransferFilesBinding::inflate) {
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ActivityTransferFiles::class.java)
        }
    }

    override fun iniListener() {
        mViewBinding.bt.setSafeOnClickListener {
            open()
        }
    }

    private fun open() {
        // This is null when the package is not installed or has no launcher activity;
        // isAppInstalled() applies the same test.
        val intent = packageManager.getLaunchIntentForPackage("org.localsend.localsend_app")
        if(intent == null){
           install()
        }else{
            // Starts the other app in its own task rather than on top of this screen's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent);
        }
    }

    private fun install() {
        if (!requestPackageInstalls()) {
            return
        }
        val authority = "com.hl.pda.provider";
        // The installer apk is expected to be bundled in assets
        val apkName = "LocalSend-1.12.0.apk"
        val list = assets.list("")
        // Only a non-null asset listing that lacks the APK name stops here; a null listing skips
        // the check, and the copy is tried anyway.
        if(list != null && apkName !in list){
            showToastMessage("请先把安装包放入assets中")
            return
        }
        // One copy in cacheDir under the asset's name, replaced on each call.
        val tempFile = File(cacheDir, apkName)
        FileUtil.copyAssetFile(this,apkName,tempFile)
        val uri: Uri = Uri.fromFile(tempFile)
        installAPK(authority, uri, "application/vnd.android.package-archive")
    }

    fun isAppInstalled(packageName: String): Boolean {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        return intent != null
    }

    override fun iniBundle(bundle: Bundle) {
    }

    override fun iniView() {
    }

    override fun iniData() {

    }
}
