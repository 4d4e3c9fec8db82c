/*
 * Binds layout_recycler_view, whose RelativeLayout root holds an EmptyView, a RecyclerView and a
 * SwipeRefreshLayout, all exposed as fields. The inflate overloads build the root, optionally
 * attach it to a parent and hand it to bind. bind looks up the three children in a fixed order and
 * throws with the resource name of the first one not found.
 */
package com.zalroro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.R;
import com.zalroro.baselibrary.view.EmptyView;

public final class LayoutRecyclerViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final EmptyView listEmptyView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    private LayoutRecyclerViewBinding(RelativeLayout rootView, EmptyView listEmptyView,
                                      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.listEmptyView = listEmptyView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutRecyclerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater. When a parent is given, the
        // root receives layout params derived from that parent either way.
        View root = inflater.inflate(R.layout.layout_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutRecyclerViewBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out with id already set. For example, if the empty view and
        // the RecyclerView are found but swipeRefreshLayout is not, id equals
        // R.id.swipeRefreshLayout when the message is built.
        missingId: {
            id = R.id.list_empty_view;
            EmptyView listEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (listEmptyView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind receives a view that is not a
            // RelativeLayout.
            return new LayoutRecyclerViewBinding((RelativeLayout) rootView, listEmptyView, recyclerView,
                    swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
