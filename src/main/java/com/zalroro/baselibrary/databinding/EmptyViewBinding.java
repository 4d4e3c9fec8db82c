/*
 * Holds the image, text and ViewStub children of the empty_view layout for direct access. The
 * layout is inflated straight into a parent that the caller supplies, so that parent becomes the
 * root. bind then checks each required child in turn and reports the first one that is absent.
 */
package com.zalroro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.R;

public final class EmptyViewBinding implements ViewBinding {
    private final View rootView;

    public final ImageView iv;

    public final TextView tv;

    public final ViewStub vs;

    private EmptyViewBinding(View rootView, ImageView iv, TextView tv, ViewStub vs) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
        this.vs = vs;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate adds the layout's children to parent, which is why bind
        // searches parent rather than a separate root.
        inflater.inflate(R.layout.empty_view, parent);
        return bind(parent);
    }

    public static EmptyViewBinding bind(View rootView) {
        int id;
        id = R.id.iv;
        ImageView iv = ViewBindings.findChildViewById(rootView, id);
        if (iv != null) {
            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv != null) {
                id = R.id.vs;
                ViewStub vs = ViewBindings.findChildViewById(rootView, id);
                if (vs != null) {
                    return new EmptyViewBinding(rootView, iv, tv, vs);
                }
            }
        }
        // id still holds the last ID tried, so the message names the first missing child; for
        // example, if iv is found but tv is not, it names tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
