/*
 * Holds the label and value TextViews of layout_custome_label_view. The layout's children are
 * inflated straight into the caller's parent, which then acts as the root. bind checks tvLabel
 * before tvValue.
 */
package com.zalroro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.R;

public final class LayoutCustomeLabelViewBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvLabel;

    public final TextView tvValue;

    private LayoutCustomeLabelViewBinding(View rootView, TextView tvLabel, TextView tvValue) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutCustomeLabelViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The attaching two-argument inflate is used, so calling inflate twice on the same parent
        // adds the layout's children a second time.
        inflater.inflate(R.layout.layout_custome_label_view, parent);
        return bind(parent);
    }

    public static LayoutCustomeLabelViewBinding bind(View rootView) {
        int id;
        id = R.id.tvLabel;
        TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel != null) {
            id = R.id.tvValue;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue != null) {
                return new LayoutCustomeLabelViewBinding(rootView, tvLabel, tvValue);
            }
        }
        // Reached when either lookup returns null. id names the lookup that failed, because it is
        // reassigned only after tvLabel has been found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
