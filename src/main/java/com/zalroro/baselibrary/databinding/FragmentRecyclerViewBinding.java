/*
 * Binds the fragment_recycler_view layout, which has a LinearLayout root holding a CustomToolbar
 * named titleBar. inflate creates the root and optionally attaches it to a parent. bind then looks
 * up the toolbar and, if it is absent, fails with the toolbar's resource name.
 */
package com.zalroro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.R;
import com.zalroro.baselibrary.view.CustomToolbar;

public final class FragmentRecyclerViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CustomToolbar titleBar;

    private FragmentRecyclerViewBinding(LinearLayout rootView, CustomToolbar titleBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRecyclerViewBinding bind(View rootView) {
        int id;
        // The labelled block lets a failed lookup break out to the shared error path below, with
        // id left at the ID that was not found.
        missingId: {
            id = R.id.titleBar;
            CustomToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if bind is given a view
            // of another type.
            return new FragmentRecyclerViewBinding((LinearLayout) rootView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
