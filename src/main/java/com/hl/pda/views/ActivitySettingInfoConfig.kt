/*
 * Shows a spinner of stored configurations and an editable list of field rows for the selected
 * one, and lets the user save, add or delete entries. loadData fetches the stored maps, fills the
 * spinner and selects the default id. The selection listener then puts the chosen map into config
 * and refreshes, and getDatas builds rows from the first default configuration, taking values from
 * config. After a successful save or delete the screen reloads, which sets config back to null
 * until a spinner item is chosen again. add builds an unsaved map with a new id, which reaches
 * storage only through save.
 */
package com.hl.pda.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.zalroro.baselibrary.base.UpdateState
import com.zalroro.baselibrary.base.VBBaseListSimpleActivity
import com.zalroro.baselibrary.utils.AppUtil
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.pda.R
import com.hl.pda.control.ConfigManager
import com.hl.pda.databinding.ActivitySettingInfoConfigBinding
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.CompletableObserver
import io.reactivex.MaybeObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ActivitySettingInfoConfig :
    VBBaseListSimpleActivity<TagConfigManager.FixedModel, ActivitySettingInfoConfigBinding>(
        ActivitySettingInfoConfigBinding::inflate
    ) {

    companion object {

        fun newIntent(
            context: Context,
        ): Intent {
            return Intent(context, ActivitySettingInfoConfig::class.java)
        }

    }

    /**
     * Map being edited, holding id, name and field values; it stays null until a spinner choice or
     * add sets it, and save and delete do nothing while it is null.
     */
    private var config: MutableMap<String, Any>? = null
    /**
     * Maps from the last successful load, in the same order as the spinner entries, so a spinner
     * position indexes straight into this list.
     */
    lateinit var configs: List<MutableMap<String, Any>>

    /**
     * Read once at construction; only its first entry is used, as the source of field keys and
     * labels.
     */
    private val defaultConfigs = ConfigManager.Instance(requireContext()).getDefaultConfigs()

    override fun getDatas(
        rushState: UpdateState,
        curPage: Int
    ): Observable<List<TagConfigManager.FixedModel>> {
        // No rows are produced until a configuration is chosen or created, or when there are no
        // default configurations to describe the fields.
        if (config == null) return Observable.empty()
        if (defaultConfigs.isNullOrEmpty()) return Observable.empty()
        // The first default config provides the list of fields to show
        val fixedModels = mutableListOf<TagConfigManager.FixedModel>()
        for (field in defaultConfigs[0]) {
            val name = field.name
            // Fields without a label get no row, so save never touches them and config keeps
            // whatever value it already holds under that key.
            if (name.isNullOrEmpty()) continue
            fixedModels.add(packageModel(field.key, name))
        }
        return Observable.just(fixedModels)
    }

    override fun getItem(model: TagConfigManager.FixedModel): ItemInfoConfig {
        return ItemInfoConfig(model)
    }


    private fun packageModel(
        key: String,
        name: String
    ): TagConfigManager.FixedModel {
        // A key missing from config yields null, which Kotlin's toString turns into the text null,
        // so the row shows that text.
        return TagConfigManager.FixedModel(key, name, config!![key].toString())
    }

    override fun iniListener() {
        super.iniListener()
        mViewBinding.sp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>, v: View?, pos: Int, id: Long) {
                // Rows of the previous configuration are cleared at once, while the swap of config
                // and the refresh wait until the activity is resumed; config is set before
                // autoRefresh so getDatas reads the chosen map.
                adapter.clear()
                lifecycleScope.launchWhenResumed {
                    config = configs[pos]
                    autoRefresh()
                }
            }

            override fun onNothingSelected(p: AdapterView<*>) {}
        }
        mViewBinding.btSave.setOnClickListener { save() }
        mViewBinding.btAdd.setOnClickListener { add() }
        mViewBinding.btDelete.setOnClickListener { delete() }
    }

    override fun iniData() {
        loadData()
    }


    /**
     * Also runs after save and delete: config and the rows are dropped first, so nothing can be
     * edited until the new spinner selection picks a map.
     */
    private fun loadData() {
        config = null
        adapter.clear()
        TagConfigManager.Instance(requireContext()).getConfigs()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@ActivitySettingInfoConfig)
            .subscribe(object : MaybeObserver<List<MutableMap<String, Any>>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: List<MutableMap<String, Any>>) {
                    configs = t
                    setAdapter(t)
                }

                override fun onError(e: Throwable) {
                    showToastMessage(e.message ?: getString(R.string.error_unknow))
                }

                // An empty result leaves configs and the spinner as they were.
                override fun onComplete() {
                }

            })
    }

    private fun setAdapter(t: List<Map<String, Any>>) {
        // Each stored map must carry an Int id; a missing or non-text name shows as an empty
        // entry.
        val models = t.map { SPModel(it["id"] as Int, it["name"] as? String ?: "") }
        mViewBinding.sp.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, models)
        val defaultConfigId = TagConfigManager.Instance(requireContext()).getDefaultConfigId()
        // Preselect the stored default id, else the first entry: with ids 3, 5, 7 and default 5
        // the spinner opens on position 1, with default 9 on position 0.
        val index = models.indexOfFirst {
            it.id == defaultConfigId
        }
        if (index >= 0) {
            mViewBinding.sp.setSelection(index)
        } else {
            mViewBinding.sp.setSelection(0)
        }
    }

    /**
     * Reloads the stored list instead of using configs, so the new id is based on what is stored
     * now.
     */
    private fun add() {
        TagConfigManager.Instance(requireContext())
            .getConfigs()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@ActivitySettingInfoConfig)
            .subscribe(object : MaybeObserver<List<Map<String, Any>>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: List<Map<String, Any>>) {
                    // New config gets the id after the largest existing one
                    val maxId =
                        t.maxBy { it["id"] as Int }["id"] as Int + 1
                    // The cast binds before the addition, so stored ids 2 and 4 give 5 and a name
                    // ending in 5; this map exists only in memory until save writes it.
                    config = mutableMapOf<String, Any>("id" to maxId, "name" to "配置$maxId")
                    autoRefresh()
                }

                override fun onError(e: Throwable) {
                    showToastMessage(e.message ?: getString(R.string.error_unknow))
                }

                override fun onComplete() {
                    // No configs stored yet: start with id 1
                    config = mutableMapOf<String, Any>("id" to 1, "name" to "配置1")
                    autoRefresh()
                }

            })
    }

    private fun delete() {
        if (config == null) return
        // Deletes by the id in the current map; on success the reload selects again from what
        // remains.
        TagConfigManager.Instance(requireContext())
            .delete(config!!["id"] as Int)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@ActivitySettingInfoConfig)
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {
                    loadData()
                }

                override fun onError(e: Throwable) {
                    showToastMessage(e.message ?: getString(R.string.error_unknow))
                }

            })
    }

    private fun save() {
        if (config == null) return
        // Only ItemInfoConfig rows among the adapter's main items are copied, each overwriting the
        // config entry under its field key.
        for (index in 0 until adapter.mainItemCount) {
            val item = adapter.getItem(index)
            if (item is ItemInfoConfig) {
                config!![item.data.key] = item.data.value
            }
        }
        // changed is called for this id before the write starts and regardless of how the write
        // ends.
        TagConfigManager.Instance(requireContext())
            .changed(config!!["id"] as Int)
        TagConfigManager.Instance(requireContext())
            .writeConfig(config!!["id"] as Int, config!!)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@ActivitySettingInfoConfig)
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {
                    // On success the keyboard is hidden, a confirmation is shown and the list is
                    // reloaded from storage.
                    AppUtil.hideInputSoft(
                        requireContext(),
                        mViewBinding.root
                    )
                    showToastMessage(R.string.save_success)
                    loadData()
                }

                override fun onError(e: Throwable) {
                    showToastMessage(e.message ?: getString(R.string.error_unknow))
                }

            })
    }

    override fun iniBundle(bundle: Bundle) {
    }

    /**
     * ArrayAdapter displays items through toString, so the spinner lists names while the id stays
     * available for matching the default.
     */
    class SPModel(
        var id: Int,
        var name: String,
    ) {
        override fun toString(): String {
            return name
        }
    }

}
