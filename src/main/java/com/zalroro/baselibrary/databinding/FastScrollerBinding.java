/*
 * Binds the fast_scroller layout, whose root is a FastScroller, exposing that single view both as
 * the root and as fastScroller. Both inflate overloads pass through bind after the root is
 * optionally added to a parent.
 */
package com.zalroro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zalroro.baselibrary.R;

import eu.davidea.fastscroller.FastScroller;

public final class FastScrollerBinding implements ViewBinding {
    private final FastScroller rootView;

    public final FastScroller fastScroller;

    private FastScrollerBinding(FastScroller rootView, FastScroller fastScroller) {
        this.rootView = rootView;
        this.fastScroller = fastScroller;
    }

    @Override
    public FastScroller getRoot() {
        return rootView;
    }

    public static FastScrollerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FastScrollerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. Attaching is done by the explicit addView,
        // which is skipped when attachToParent is false.
        View root = inflater.inflate(R.layout.fast_scroller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FastScrollerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a FastScroller.
        FastScroller fastScroller = (FastScroller) rootView;

        return new FastScrollerBinding((FastScroller) rootView, fastScroller);
    }
}
