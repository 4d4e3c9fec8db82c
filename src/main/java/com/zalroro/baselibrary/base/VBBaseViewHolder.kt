/*
 * Wraps FlexibleViewHolder so that its item view is bound once at construction by the given
 * inflate function, and exposes that binding as mViewBinding for the holder's lifetime.
 */
package com.zalroro.baselibrary.base

import android.view.View
import androidx.viewbinding.ViewBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

open class VBBaseViewHolder<VB : ViewBinding>(
    view: View,
    adapter: FlexibleAdapter<*>,
    inflate: (View) -> VB
) : FlexibleViewHolder(view, adapter) {
    private var _binding: VB? = null
    val mViewBinding get() = _binding!!
    init {
        _binding = inflate(view)
    }
}
