/*
 * Wraps a Constant as a FlexibleAdapter row that shows its id and text in two text views, inflated
 * from layout_item_cj_config and bound through LayoutItemCjConfigBinding in the inner ViewHolder.
 * Equality and hash code both come from the wrapped Constant, so two items holding equal Constants
 * count as the same row.
 */
package com.hl.pda.views

import android.view.View
import com.zalroro.baselibrary.base.VBBaseViewHolder
import com.hl.pda.R
import com.hl.pda.databinding.LayoutItemCjConfigBinding
import com.hl.pda.model.Constant
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class ItemCJConfig(val data: Constant) :
    AbstractFlexibleItem<ItemCJConfig.ViewHolder>() {

    override fun equals(other: Any?): Boolean {
        return if (other is ItemCJConfig) {
            return data == other.data
        } else false
    }

    override fun hashCode(): Int = data.hashCode()

    override fun getLayoutRes() = R.layout.layout_item_cj_config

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

        // The string template turns the id into text whatever its type; a null id would show as
        // "null".
        holder.mViewBinding.tv1.text = "${data.id}"
        holder.mViewBinding.tv2.text =  data.text
    }

    inner class ViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        VBBaseViewHolder<LayoutItemCjConfigBinding>(
            view,
            adapter,
            LayoutItemCjConfigBinding::bind
    )
}
