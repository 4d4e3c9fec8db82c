/*
 * Fills in the list activity base with a FlexibleAdapter that starts with no items and takes this
 * activity as its listener, so subclasses do not create an adapter.
 */
package com.zalroro.baselibrary.base

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * ListActivity 普通通用实现
 */
abstract class VBBaseListSimpleActivity<M,VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB
) : VBBaseListActivity<M, FlexibleAdapter<IFlexible<*>>, VB>(inflate) {

    override fun instanceAdapter(): FlexibleAdapter<IFlexible<*>> {
        return FlexibleAdapter(null, this)
    }
}
