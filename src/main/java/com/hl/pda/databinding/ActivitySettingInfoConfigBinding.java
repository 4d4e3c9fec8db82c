/*
 * Binds R.layout.activity_setting_info_config to typed fields for its three buttons, its spinner
 * and its toolbar. inflate builds the tree and passes its root to bind. bind resolves each child
 * by id in a fixed order and stores them with the ConstraintLayout root. The first id it cannot
 * find is reported in a NullPointerException.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.view.CustomToolbar;
import com.hl.pda.R;

/**
 * Typed handles to the views of R.layout.activity_setting_info_config, the info config screen.
 */
public final class ActivitySettingInfoConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btSave;

  /**
   * Typed as Spinner, so callers can set its adapter and read its selection without a cast.
   */
  @NonNull
  public final Spinner sp;

  @NonNull
  public final CustomToolbar titleBar;

  private ActivitySettingInfoConfigBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAdd, @NonNull Button btDelete, @NonNull Button btSave, @NonNull Spinner sp, @NonNull CustomToolbar titleBar) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.btDelete = btDelete;
    this.btSave = btSave;
    this.sp = sp;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingInfoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingInfoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflating, not by the inflater, so a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_info_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingInfoConfigBinding bind(@NonNull View rootView) {
    // The check order is btAdd, btDelete, btSave, sp, titleBar. If both btDelete and sp are
    // missing, id is R.id.btDelete when the block breaks, so only btDelete is named.
    int id;
    missingId: {
      id = R.id.btAdd;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.btDelete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.sp;
      Spinner sp = ViewBindings.findChildViewById(rootView, id);
      if (sp == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs a ConstraintLayout root.
      return new ActivitySettingInfoConfigBinding((ConstraintLayout) rootView, btAdd, btDelete, btSave, sp, titleBar);
    }
    // The int id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
