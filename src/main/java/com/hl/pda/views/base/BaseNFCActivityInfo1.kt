/*
 * Connects an activity to NFC tag reading. onStart gets the adapter and builds a PendingIntent
 * back to this activity, onResume turns on foreground dispatch with it, and onPause turns it off.
 * Tag intents from launch (iniData) or from onNewIntent go through accessTag. It accepts NfcV or
 * MifareClassic tags, passes them to DeviceManager and, once the activity is resumed, calls
 * onTagDiscovered, which sets isTagDiscovered and calls startRead. isTagDiscovered is cleared at
 * the start of each accessTag call and set true only on that success path.
 */
package com.hl.pda.views.base

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.NfcV
import android.provider.Settings

import androidx.lifecycle.lifecycleScope

import com.elvishew.xlog.XLog
import com.hl.common.control.device.DeviceManager
import com.hl.common.control.protocol.ProtocolManager
import com.hl.pda.R

/**
 * NFC Activity基类
 */
abstract class BaseNFCActivityInfo1 : BaseActivityInfo1() {

    /**
     * NFC功能
     */
    protected var mNfcAdapter: NfcAdapter? = null

    /**
     * NFC前台分发使用的PendingIntent
     */
    protected var mPendingIntent: PendingIntent? = null

    /**
     * 标签是否已经发现
     */
    protected var isTagDiscovered = false
    /**
     * 日志输出
     */
    protected val mLogger = XLog.tag("device").build()

    /**
     * The intent that started the activity can itself carry a tag, so it goes through the same
     * check as later intents.
     */
    override fun iniData() {
        super.iniData()
        accessTag(intent)
    }

    /**
     * Because onStart's PendingIntent uses SINGLE_TOP, tags read while this activity is on top
     * arrive here instead of starting a new instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        accessTag(intent)
    }

    /**
     * 检查TAG是否能操作
     */
    protected fun accessTag(intent: Intent?) {
        // Cleared first so every early return below, including a null or non-tag intent, leaves
        // the flag false.
        isTagDiscovered = false
        if (intent == null)
            return
        val action = intent.action
        mLogger.d("accessTag %s", action)
        // Only ACTION_TAG_DISCOVERED is handled; an NDEF or TECH discovered intent falls through
        // without any callback.
        if (NfcAdapter.ACTION_TAG_DISCOVERED == action) {
            val tag = intent.getParcelableExtra<Tag?>(NfcAdapter.EXTRA_TAG)
            if (tag == null) {
                // launchWhenResumed holds the callback until the activity is resumed, since
                // onNewIntent runs while the activity is paused.
                lifecycleScope.launchWhenResumed {
                    onTagDiscoverFail(getString(R.string.error_read_no_intent))
                }
                return
            }
            val uid: ByteArray = tag.id
            mLogger.d("tag id= ${ProtocolManager.bytesToHex(uid)}")
            // NfcV is tried before MifareClassic, so a tag exposing both takes this branch; either
            // branch hands the tag to DeviceManager's refreshTag before the callback.
            val nfcV = NfcV.get(tag)
            if (nfcV != null) {
                DeviceManager.Instance(this).refreshTag(tag)
                lifecycleScope.launchWhenResumed {
                    onTagDiscovered(tag)
                }
                return
            }


            if (MifareClassic.get(tag) != null) {
                DeviceManager.Instance(this).refreshTag(tag)
                lifecycleScope.launchWhenResumed {
                    onTagDiscovered(tag)
                }
                return
            }

            // Reached by any tag that is neither NfcV nor MifareClassic, e.g. one exposing only
            // NfcA.
            lifecycleScope.launchWhenResumed {
                onTagDiscoverFail(getString(R.string.error_nfc_not_support2))
            }

        }
    }

    /**
     * 发现标签
     */
    protected fun onTagDiscovered(mTag: Tag) {
        // The flag is already true while startRead runs.
        isTagDiscovered = true
        startRead()
    }

    /**
     * 标签发现失败
     */
    protected fun onTagDiscoverFail(msg: String) {
        isTagDiscovered = false
    }

    override fun onStart() {
        super.onStart()
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // A null adapter means the device has no NFC, so no PendingIntent is built and onResume
        // skips dispatch.
        if (mNfcAdapter == null) {
            showToastMessage("不支持NFC功能")
            return
        }
        if (mNfcAdapter!!.isEnabled) {
            // Targets this activity's own runtime class; FLAG_MUTABLE lets the system add the tag
            // extra when it sends the intent.
            val intent = Intent(this, this.javaClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            mPendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            // NEW_TASK opens the NFC settings screen in its own task.
            val intent = Intent(Settings.ACTION_NFC_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        // NFC switched off at onStart leaves no PendingIntent, so foreground dispatch stays off
        if (mNfcAdapter != null && mPendingIntent != null) {
            // While dispatch is on, this activity gets these three actions before other apps do.
            val filters = arrayOf<IntentFilter>(
                IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
                IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
            )

            val techLists = arrayOf(
                arrayOf(
                    "android.nfc.tech.Ndef",
                    "android.nfc.tech.NfcA",
                    "android.nfc.tech.NfcB",
                    "android.nfc.tech.NfcF",
                    "android.nfc.tech.NfcV",
                    "android.nfc.tech.NdefFormatable",
                    "android.nfc.tech.MifareClassic",
                    "android.nfc.tech.MifareUltralight",
                    "android.nfc.tech.NfcBarcode"
                )
            )
            // Foreground dispatch may only be enabled while resumed, so it is set here and undone
            // in onPause.
            mNfcAdapter!!.enableForegroundDispatch(this, mPendingIntent, filters, techLists)
        }
    }

    override fun onPause() {
        super.onPause()
        // Must be disabled before the activity leaves the foreground, matching the enable in
        // onResume.
        if (mNfcAdapter != null) mNfcAdapter!!.disableForegroundDispatch(this)
    }

    protected fun isSupport(): Boolean {
        // No adapter returns false without opening anything; an adapter that is off opens NFC
        // settings and still returns false.
        val nfc = NfcAdapter.getDefaultAdapter(this) ?: return false
        if (nfc.isEnabled) {
            return true
        }
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        return false
    }
}
