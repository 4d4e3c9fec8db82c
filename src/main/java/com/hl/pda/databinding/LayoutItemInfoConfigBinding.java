/*
 * Binds an item layout pairing a TextView with an EditText under a ConstraintLayout root. Either
 * inflate overload creates the root detached, optionally adds it to a parent, and passes it to
 * bind, which confirms both children exist and fails on the first absent one.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hl.pda.R;

public final class LayoutItemInfoConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tv1;

  /**
   * Typed EditText even though the name reads like a TextView; the generic lookup result is cast
   * on assignment, so a plain TextView with this id would throw ClassCastException.
   */
  @NonNull
  public final EditText tv2;

  private LayoutItemInfoConfigBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv1,
      @NonNull EditText tv2) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemInfoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching yields a detached root with unresolved layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemInfoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView below rather than by the inflater, so bind receives the item
    // root and not the parent.
    View root = inflater.inflate(R.layout.layout_item_info_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemInfoConfigBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Checked after tv1; when both are missing, only tv1 appears in the error.
      id = R.id.tv2;
      EditText tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new LayoutItemInfoConfigBinding((ConstraintLayout) rootView, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
