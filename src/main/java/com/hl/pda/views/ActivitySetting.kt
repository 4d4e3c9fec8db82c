/*
 * Shows a settings screen and saves its values. Server, CSV, UI and device settings are read from
 * AppConfigs into the form once in iniData. On every resume the tag info-config list is loaded
 * from TagConfigManager into a spinner. save reads each section back, stores all four through
 * AppConfigs, applies the spinner's choice and then ends the process from a dialog. The configs
 * field is written by the loader and read by both the spinner listener and save, and the spinner
 * positions index into it.
 */
package com.hl.pda.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.zalroro.baselibrary.base.VBBaseActivity
import com.zalroro.baselibrary.listener.setSafeOnClickListener
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.common.event.EventLogout
import com.hl.pda.R
import com.hl.pda.control.AppConfigs
import com.hl.pda.databinding.ActivitySettingBinding
import com.hl.pda.model.ConfigCSV
import com.hl.pda.model.ConfigDevice
import com.hl.pda.model.ConfigServer
import com.hl.pda.model.ConfigUI
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class ActivitySetting : VBBaseActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {
    override fun iniBundle(bundle: Bundle) {

    }

    override fun iniView() {

    }

    /**
     * The info-config list is not loaded here but in onResume, so it is read again each time the
     * screen returns to the front, for example after the editor opened by btEdite.
     */
    override fun iniData() {
        refreshServer()
        refreshCSV()
        refreshUI()
        refreshDevice()
        mViewBinding.btExit.visibility = if (AppConfigs.hasUserPower(this)) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        refreshInfoConfig()
    }

    override fun iniListener() {
        setSafeOnClickListener(mViewBinding.btExit) { loginOut() }
        setSafeOnClickListener(mViewBinding.btSave) { save() }
    }

    /**
     * Both validators that can fail run before any setter, so an empty host, port or device field
     * leaves all four stored sections unchanged.
     */
    private fun save() {
        val server = checkInputHTTP() ?: return
        val ui = checkInputUI()
        val csv = checkInputCSV()
        val device = checkInputDevice() ?: return
        AppConfigs.setConfigServer(this, server)
        AppConfigs.setConfigUI(this, ui)
        AppConfigs.setConfigCSV(this, csv)
        AppConfigs.setConfigDevice(this, device)

        // getOrNull turns a null list and Spinner.INVALID_POSITION (-1, nothing selected) into a
        // skip instead of an exception.
        configs?.getOrNull(mViewBinding.ilInfoConfig.sp.selectedItemPosition)?.let {
            TagConfigManager.Instance(requireContext()).changed(it["id"] as Int)
        }

        // the app exits once the saved settings are confirmed
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.setting_config_success)
            .setNegativeButton(R.string.ok) { _, _ -> System.exit(0) }
            .show()

    }


    //region http
    private fun refreshServer() {
        val server = AppConfigs.getConfigServer(this)
        // Any stored protocol other than exactly "https" selects the HTTP button.
        if (server.protocol == "https") {
            mViewBinding.ilHttp.rgHttp.check(R.id.rbHTTPS)
        } else {
            mViewBinding.ilHttp.rgHttp.check(R.id.rbHTTP)
        }

        mViewBinding.ilHttp.etHost.setText(server.host)
        mViewBinding.ilHttp.etPort.setText(server.port.toString())
    }

    private fun checkInputHTTP(): ConfigServer? {
        val server = ConfigServer()
        // When the HTTP button is unchecked, https is saved.
        if (mViewBinding.ilHttp.rbHTTP.isChecked) {
            server.protocol = "http"
        } else {
            server.protocol = "https"
        }

        // On empty input, the field's own hint text is shown as the toast.
        var s = mViewBinding.ilHttp.etHost.text.toString().trim()
        if (s.isEmpty()) {
            showToastMessage(mViewBinding.ilHttp.etHost.hint)
            return null
        }
        server.host = s

        s = mViewBinding.ilHttp.etPort.text.toString().trim()
        if (s.isEmpty()) {
            showToastMessage(mViewBinding.ilHttp.etPort.hint)
            return null
        }
        server.port = s.toInt()

        return server

    }
    //endregion

    //region UI
    private fun refreshUI() {

    }

    private fun checkInputUI(): ConfigUI {
        return ConfigUI()
    }
    //endregion

    //region csv
    private fun refreshCSV() {
        val csv = AppConfigs.getConfigCSV(this)
        if (csv.on) {
            mViewBinding.ilCSV.rg.check(R.id.rbON)
        } else {
            mViewBinding.ilCSV.rg.check(R.id.rbOFF)
        }
    }

    private fun checkInputCSV(): ConfigCSV {
        val csv = ConfigCSV()
        csv.on = mViewBinding.ilCSV.rbON.isChecked
        return csv
    }
    //endregion

    //region device
    private fun refreshDevice() {
        val device = AppConfigs.getConfigDevice(this)

        // Each number picker gets its bounds before its text: power 1 to 33, read delay 0 to 300
        // and write delay 0 to 500.
        mViewBinding.ilDevice.npPower.setRangeNumber(1, 33)
        mViewBinding.ilDevice.npPower.setText(device.power.toString())

        mViewBinding.ilDevice.npAutoReadDelay.setRangeNumber(0, 300)
        mViewBinding.ilDevice.npAutoReadDelay.setText(device.autoReadDelay.toString())

        // The write-delay row starts hidden and the listener is attached before isChecked is
        // assigned below. A stored autoWrite of true therefore fires the listener and shows the
        // row. A stored false changes nothing, so the row stays hidden.
        mViewBinding.ilDevice.tvAutoWriteDelay.visibility= View.GONE
        mViewBinding.ilDevice.npAutoWriteDelay.visibility= View.GONE
        mViewBinding.ilDevice.tvAutoWriteDelayUnit.visibility= View.GONE
        mViewBinding.ilDevice.sAutoWrite.setOnCheckedChangeListener{  _,isChecked->
            mViewBinding.ilDevice.tvAutoWriteDelay.visibility= if(isChecked) View.VISIBLE else View.GONE
            mViewBinding.ilDevice.npAutoWriteDelay.visibility= if(isChecked) View.VISIBLE else View.GONE
            mViewBinding.ilDevice.tvAutoWriteDelayUnit.visibility= if(isChecked) View.VISIBLE else View.GONE
        }
        mViewBinding.ilDevice.sAutoWrite.isChecked=device.autoWrite
        mViewBinding.ilDevice.npAutoWriteDelay.setRangeNumber(0, 500)
        mViewBinding.ilDevice.npAutoWriteDelay.setText(device.autoWriteDelay.toString())

    }

    private fun checkInputDevice(): ConfigDevice? {
        val device = ConfigDevice()
        var s = mViewBinding.ilDevice.npPower.text.toString().trim()
        if (s.isEmpty()) {
            showToastMessage(R.string.setting_device_power)
            return null
        }
        device.power = s.toInt()

        s = mViewBinding.ilDevice.npAutoReadDelay.text.toString().trim()
        if (s.isEmpty()) {
            showToastMessage(R.string.setting_device_auto_write_delay)
            return null
        }
        device.autoReadDelay = s.toInt()

        // With auto write off, the delay field is not read and autoWriteDelay keeps the value a
        // new ConfigDevice starts with.
        device.autoWrite=mViewBinding.ilDevice.sAutoWrite.isChecked
        if(mViewBinding.ilDevice.sAutoWrite.isChecked) {
            s = mViewBinding.ilDevice.npAutoWriteDelay.text.toString().trim()
            if (s.isEmpty()) {
                showToastMessage(R.string.setting_device_auto_write_delay)
                return null
            }
            device.autoWriteDelay = s.toInt()
        }

        return device
    }
    //endregion

    //region InfoConfig
    private var configs: List<Map<String, Any>>? = null
    /**
     * Hides the spinner and the empty text until the asynchronous load reports back. btCJConfig is
     * hidden here and nothing in this class shows it again. The click and selection listeners are
     * registered again on each resume.
     */
    private fun refreshInfoConfig() {
        mViewBinding.ilInfoConfig.btCJConfig.visibility = View.GONE
        mViewBinding.ilInfoConfig.tvEmpty.visibility = View.GONE
        mViewBinding.ilInfoConfig.sp.visibility = View.GONE

        setSafeOnClickListener(mViewBinding.ilInfoConfig.btEdite) {
            gotoInfoConfig()
        }

        mViewBinding.ilInfoConfig.sp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner gets an adapter only in onConfigLoad, right after configs is
                // assigned from the same list, so a position here matches an entry of configs.
                val config = configs!![position]
                TagConfigManager.Instance(requireContext()).changed(config["id"] as Int)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        // getConfigs yields a Maybe. onSuccess passes the list, and onComplete, which means no
        // value, is handled the same as an empty list. Results are delivered on the main thread,
        // and bindToLifecycle ties the subscription to this activity's lifecycle.
        TagConfigManager.Instance(requireContext())
            .getConfigs()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : MaybeObserver<List<Map<String, Any>>> {
                override fun onSuccess(t: List<Map<String, Any>>) {
                    onConfigLoad(t)
                }

                override fun onError(e: Throwable) {
                    // A throwable with no message falls back to the generic unknown-error text.
                    showToastMessage(e.message ?: getString(R.string.error_unknow))
                }

                override fun onComplete() {
                    onConfigLoad(null)
                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    /**
     * Null and an empty list both show the "none" text with the spinner hidden.
     */
    private fun onConfigLoad(t: List<Map<String, Any>>?) {
        if (t.isNullOrEmpty()) {
            //empty
            mViewBinding.ilInfoConfig.tvEmpty.visibility = View.VISIBLE
            mViewBinding.ilInfoConfig.sp.visibility = View.GONE

            mViewBinding.ilInfoConfig.tvEmpty.setText(R.string.setting_info_config_none)
        } else {
            mViewBinding.ilInfoConfig.tvEmpty.visibility = View.GONE
            mViewBinding.ilInfoConfig.sp.visibility = View.VISIBLE
            configs = t

            val list = t.map {
                val id = it["id"] as Int
                // An entry whose name is missing or not a String is listed with an empty name. The
                // id must be an Int or the cast throws.
                val name = (it["name"] as? String) ?: ""
                ActivitySettingInfoConfig.SPModel(id, name)
            }
            val adapter = ArrayAdapter<ActivitySettingInfoConfig.SPModel>(this, android.R.layout.simple_spinner_dropdown_item, list)
            mViewBinding.ilInfoConfig.sp.adapter = adapter

            // This preselects the stored default config. For default id 7 and list ids [3, 7, 9],
            // index is 1. If the id is not found, the first entry is selected. The selection also
            // triggers onItemSelected, which passes that id to changed.
            val configId = TagConfigManager.Instance(requireContext()).getDefaultConfigId()
            val index = list.indexOfFirst { it.id == configId }
            if (index >= 0) {
                mViewBinding.ilInfoConfig.sp.setSelection(index)
            } else {
                mViewBinding.ilInfoConfig.sp.setSelection(0)
            }
        }
    }
    //endregion


    private fun gotoCJConfig() {
        startActivity(ActivitySettingCJConfig.newIntent(this))
    }

    private fun gotoInfoConfig() {
        startActivity(ActivitySettingInfoConfig.newIntent(this))
    }

    private fun loginOut() {
        // Posts an EventLogout(2) on the default EventBus. Whatever happens next depends on the
        // subscribers.
        EventBus.getDefault().post(EventLogout(2))
    }

    companion object {
        /**
         * Builds the explicit Intent used to open this screen.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ActivitySetting::class.java)
        }
    }

}
