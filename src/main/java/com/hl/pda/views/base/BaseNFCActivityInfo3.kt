/*
 * Reads NFC tags for the activity and hands them to the current fragment. onStart finds the
 * adapter and builds a self-targeting PendingIntent. onResume uses it to turn on foreground
 * dispatch, and onPause turns dispatch off again. Each tag intent, whether it came with the launch
 * or through onNewIntent, goes through accessTag. accessTag accepts NfcV or MifareClassic tags,
 * registers them with DeviceManager, and reports success or failure once the activity is resumed.
 * isTagDiscovered records the outcome of the latest attempt.
 */
package com.hl.pda.views.base

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcBarcode
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.hl.common.control.device.DeviceManager
import com.hl.pda.R

/**
 * 实现NFC 读取功能
 */
abstract class BaseNFCActivityInfo3 : BaseActivityInfo3() {

    /**
     * Handles a tag that arrived with the intent that launched the activity.
     */
    override fun iniData() {
        super.iniData()
        accessTag(intent)
    }

    /**
     * Later tags reach this method because the PendingIntent built in onStart uses
     * FLAG_ACTIVITY_SINGLE_TOP.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        accessTag(intent)
    }

    protected val mLogger: Logger = XLog.tag("device").build()

    /**
     * Set true only by onTagDiscovered; every accessTag call and every failure reset it to false.
     */
    protected var isTagDiscovered = false

    /**
     * 读取标签数据
     *
     * @param intent 触发标签
     */
    protected fun accessTag(intent: Intent?) {
        // Cleared before any check, so a null intent or an unhandled action leaves it false.
        isTagDiscovered = false
        if (intent == null) {
            return
        }
        val action = intent.action
        mLogger.d("accessTag %s", action)
        // Only ACTION_TAG_DISCOVERED is processed; NDEF or TECH discovered intents fall through
        // with no callback.
        if (NfcAdapter.ACTION_TAG_DISCOVERED == action) {
            val mTag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: run {
                // launchWhenResumed delays the callback until the activity is resumed, because new
                // intents arrive while the activity is paused.
                lifecycleScope.launchWhenResumed {
                    onTagDiscoverFail(getString(R.string.error_read_no_intent))
                }
                return
            }
            // NfcV is checked before MifareClassic, so a tag exposing both takes this branch.
            if (NfcV.get(mTag) != null) {
                val tag = mTag as Tag
                DeviceManager.Instance(this).refreshTag(tag)
                lifecycleScope.launchWhenResumed {
                    onTagDiscovered(mTag)
                }
                return
            }
            if (MifareClassic.get(mTag) != null) {
                val tag = mTag as Tag
                DeviceManager.Instance(this).refreshTag(tag)
                lifecycleScope.launchWhenResumed {
                    onTagDiscovered(mTag)
                }
                return
            }
            lifecycleScope.launchWhenResumed {
                onTagDiscoverFail(getString(R.string.error_nfc_not_support2))
            }
        }
    }


    /**
     * Notifies the fragment returned by getPreFragment, cast to IDeviceEvent. The tag itself is
     * not forwarded; it was already passed to DeviceManager.
     */
    protected fun onTagDiscovered(mTag: Tag) {
        Log.d("BaseNFCActivity3", "onTagDiscovered")
        isTagDiscovered = true
        (getPreFragment() as IDeviceEvent).onTagDiscovered()
    }

    /**
     * Open so subclasses can show the message; overrides should call super to keep the flag reset.
     */
    protected open fun onTagDiscoverFail(msg: String) {
        Log.d("BaseNFCActivity3", "onTagDiscoverFail $msg")
        isTagDiscovered = false
    }


    // NFC
    protected var mNfcAdapter: NfcAdapter? = null
    protected var mPendingIntent: PendingIntent? = null

    /**
     * Returns early when NFC is missing or disabled, so mPendingIntent stays null and onResume
     * skips dispatch.
     */
    override fun onStart() {
        super.onStart()
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        if (mNfcAdapter == null) {
            showToastMessage("不支持NFC功能")
            return
        }
        if (!mNfcAdapter!!.isEnabled) {
            val intent = Intent(Settings.ACTION_NFC_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            return
        }
        val intent = Intent(this, javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) // 指定该Intent应调到已经处于栈顶的activity实例中，而不是新创建一个activity实例
        // FLAG_MUTABLE lets the system attach the tag extras to this intent when it fires.
        mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
    }

    override fun onResume() {
        super.onResume()
        // 未开启NFC时没有 PendingIntent，无法启用前台分发
        if (mNfcAdapter != null && mPendingIntent != null) {
            // Dispatch is re-enabled on every resume because onPause disables it each time.
            val mFilters = arrayOf(
                IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
                IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
            )
            val mTech = listOf(
                Ndef::class.java.name,
                NfcA::class.java.name,
                NfcB::class.java.name,
                NfcF::class.java.name,
                NfcV::class.java.name,
                NdefFormatable::class.java.name,
                MifareClassic::class.java.name,
                MifareUltralight::class.java.name,
                NfcBarcode::class.java.name
            ).toTypedArray()
            mNfcAdapter!!.enableForegroundDispatch(this, mPendingIntent, mFilters, arrayOf(mTech))
        }
    }

    override fun onPause() {
        super.onPause()
        mNfcAdapter?.disableForegroundDispatch(this)
    }

    /**
     * Repeats the onStart checks without caching the adapter. When NFC is disabled it opens the
     * settings screen as a side effect.
     */
    protected fun isSupport(): Boolean {
        val mNfc = NfcAdapter.getDefaultAdapter(this)
        if (mNfc == null) {
            // 检查设备是否支持NFC功能
            return false
        }
        if (!mNfc!!.isEnabled) {
            // 检查NFC功能是否开启
            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            return false
        }
        return true
    }

}
