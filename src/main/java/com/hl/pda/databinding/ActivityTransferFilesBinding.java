/*
 * Binds R.layout.activity_transfer_files to its single button bt and the titleBar toolbar. inflate
 * builds the view tree and calls bind. bind fetches both children by id and keeps them beside the
 * ConstraintLayout root that getRoot returns.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.view.CustomToolbar;
import com.hl.pda.R;

/**
 * Typed handles to the views of R.layout.activity_transfer_files, the file transfer screen.
 */
public final class ActivityTransferFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bt;

  @NonNull
  public final CustomToolbar titleBar;

  private ActivityTransferFilesBinding(@NonNull ConstraintLayout rootView, @NonNull Button bt, @NonNull CustomToolbar titleBar) {
    this.rootView = rootView;
    this.bt = bt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does it when asked, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_transfer_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferFilesBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so a break leaves it on the absent view. bt is looked up
    // before titleBar, so if both are missing only bt is reported.
    int id;
    missingId: {
      id = R.id.bt;
      Button bt = ViewBindings.findChildViewById(rootView, id);
      if (bt == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityTransferFilesBinding((ConstraintLayout) rootView, bt, titleBar);
    }
    // getResourceName gives the readable id name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
