/*
 * Holds a label TextView and an editable EditText from layout_custome_input_view. The layout is
 * inflated directly into a given parent, and that parent serves as the root. bind looks up tvLabel
 * and then tvValue, and stops at the first one that is absent.
 */
package com.zalroro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.R;

public final class LayoutCustomeInputViewBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvLabel;

    public final EditText tvValue;

    private LayoutCustomeInputViewBinding(View rootView, TextView tvLabel, EditText tvValue) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is required because the layout's children are added straight to it, and
     * bind runs on it.
     */
    public static LayoutCustomeInputViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_custome_input_view, parent);
        return bind(parent);
    }

    public static LayoutCustomeInputViewBinding bind(View rootView) {
        int id;
        id = R.id.tvLabel;
        TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel != null) {
            id = R.id.tvValue;
            EditText tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue != null) {
                return new LayoutCustomeInputViewBinding(rootView, tvLabel, tvValue);
            }
        }
        // id records which lookup failed: tvLabel if the label is absent, otherwise tvValue.
        // getResourceName turns that ID into the package-qualified name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
