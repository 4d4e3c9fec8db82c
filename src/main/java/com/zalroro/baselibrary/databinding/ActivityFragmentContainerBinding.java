/*
 * Wraps the activity_fragment_container layout, whose root is itself a FragmentContainerView, so
 * one view is exposed both as the root and as flFragmentContainerView. Both inflate overloads end
 * in bind, and bind can also be called directly on a view that is already inflated.
 */
package com.zalroro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zalroro.baselibrary.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {
    private final FragmentContainerView rootView;

    public final FragmentContainerView flFragmentContainerView;

    private ActivityFragmentContainerBinding(FragmentContainerView rootView, FragmentContainerView flFragmentContainerView) {
        this.rootView = rootView;
        this.flFragmentContainerView = flFragmentContainerView;
    }

    @Override
    public FragmentContainerView getRoot() {
        return rootView;
    }

    public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater uses parent only for layout params, and the addView below
        // does the attaching when requested.
        View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFragmentContainerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FragmentContainerView.
        FragmentContainerView flFragmentContainerView = (FragmentContainerView) rootView;

        return new ActivityFragmentContainerBinding((FragmentContainerView) rootView, flFragmentContainerView);
    }
}
