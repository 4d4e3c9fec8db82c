/*
 * Wraps a TagConfigManager.FixedModel as an editable FlexibleAdapter row: the name shows in tv1,
 * the value in the tv2 field, and typing in tv2 writes back to the model. Equality and hash code
 * come from the wrapped model. Each ViewHolder builds one TextWatcher in init and attaches it only
 * while tv2 holds focus. So a setText made while tv2 is unfocused, such as the one in
 * bindViewHolder, is not written back to any model.
 */
package com.hl.pda.views

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zalroro.baselibrary.base.VBBaseViewHolder
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.pda.R
import com.hl.pda.databinding.LayoutItemInfoConfigBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class ItemInfoConfig(val data: TagConfigManager.FixedModel) :
    AbstractFlexibleItem<ItemInfoConfig.ViewHolder>() {

    override fun equals(other: Any?): Boolean {
        return if (other is ItemInfoConfig) {
            return data == other.data
        } else false
    }

    override fun hashCode(): Int = data.hashCode()

    override fun getLayoutRes() = R.layout.layout_item_info_config

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): ViewHolder {
        return ViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        holder.mViewBinding.tv1.text =  data.name
        holder.mViewBinding.tv2.setText(data.value.toString())
    }

    inner class ViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        VBBaseViewHolder<LayoutItemInfoConfigBinding>(
            view,
            adapter,
            LayoutItemInfoConfigBinding::bind
    ){
        init {
            // Writes edits back to the bound item; attached only while the field has focus
            val textWatcher = object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Looks the item up by the holder's current position instead of through a
                    // captured reference, so a recycled holder writes to the row it now shows.
                    val item = adapter.getItem(flexibleAdapterPosition) as ItemInfoConfig
                    // Stores the trimmed text, so "  12 " is kept as "12", while the field itself
                    // keeps the untrimmed text.
                    item.data.value = s.toString().trim()
                }

            }
            mViewBinding.tv2.setOnFocusChangeListener { v, hasFocus ->
                if(hasFocus){
                    mViewBinding.tv2.addTextChangedListener(textWatcher)
                }else{
                    mViewBinding.tv2.removeTextChangedListener(textWatcher)
                }
            }
        }
    }
}
