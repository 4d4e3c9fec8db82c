/*
 * Shows a list of stored Constant records and lets the user add new ones. getDatas loads the
 * records from AppDataRespositroy, and getItem wraps each one as an ItemCJConfig row. The add
 * button opens a dialog with a text field. A non-blank entry is saved through the repository, and
 * the saved record is appended to the adapter on the main thread.
 */
package com.hl.pda.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import com.zalroro.baselibrary.base.DataTransformer
import com.zalroro.baselibrary.base.UpdateState
import com.zalroro.baselibrary.base.VBBaseListSimpleActivity
import com.zalroro.baselibrary.http.observer.DataObserver
import com.zalroro.baselibrary.listener.setSafeOnClickListener
import com.hl.pda.R
import com.hl.pda.control.data.AppDataRespositroy
import com.hl.pda.databinding.ActivitySettingCjConfigBinding
import com.hl.pda.databinding.LayoutDialogCjInputBinding
import com.hl.pda.model.Constant
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle

import eu.davidea.flexibleadapter.items.IFlexible

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ActivitySettingCJConfig :
    VBBaseListSimpleActivity<Constant, ActivitySettingCjConfigBinding>(
        ActivitySettingCjConfigBinding::inflate
    ) {
    companion object {
        /**
         * Carries no extras, which is why iniBundle reads nothing.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ActivitySettingCJConfig::class.java)
        }
    }

    /**
     * Both arguments are ignored, so every request returns the full list of constants.
     */
    override fun getDatas(rushState: UpdateState, curPage: Int): Observable<List<Constant>> {
        return AppDataRespositroy.Instance(this).getAllConstant()
    }

    override fun getItem(model: Constant): IFlexible<*> {
        return ItemCJConfig(model)
    }

    override fun iniBundle(bundle: Bundle) {
    }


    override fun iniListener() {
        super.iniListener()
        mViewBinding.btAdd.setSafeOnClickListener {
            val dialogBinding = LayoutDialogCjInputBinding.inflate(LayoutInflater.from(this))
            AlertDialog.Builder(this).setView(dialogBinding.root)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.add) { _, _ ->
                    val input = dialogBinding.etInput.text.toString().trim()
                    // Input is trimmed first, so "   " becomes empty and the dialog closes without
                    // saving anything.
                    if (input.isEmpty())
                        return@setPositiveButton
                    // observeOn moves the result to the main thread because handleSuccess changes
                    // the adapter. bindToLifecycle ties the subscription to this activity's
                    // lifecycle.
                    AppDataRespositroy.Instance(this).addConstant(Constant(content = input))
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindToLifecycle(this)
                        .compose(DataTransformer(this))
                        .subscribe(object : DataObserver<Constant>(requireContext()) {
                            override fun handleSuccess(t: Constant) {
                                // The list is not reloaded; the saved record is appended through
                                // getItem, so it looks like the rows that were loaded.
                                adapter.addItem(getItem(t))
                            }
                        })
                }.show()
        }
    }
}
