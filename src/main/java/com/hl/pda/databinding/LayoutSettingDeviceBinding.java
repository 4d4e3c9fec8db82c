/*
 * Holds typed references to the views of the layout_setting_device layout: a ConstraintLayout root
 * plus three ConstraintLayout containers, three Flow helpers, three NumberEditText inputs, one
 * SwitchCompat and eight TextViews. Callers get an instance from inflate, which builds the view
 * tree and hands it to bind, or call bind directly on a view that is already inflated. bind looks
 * up each required child by id and throws NullPointerException naming the first one it cannot
 * find. Any constructed instance therefore has all eighteen child references non-null.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.view.NumberEditText;
import com.hl.pda.R;

public final class LayoutSettingDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as ViewBinding requires. bind casts the passed
   * view to ConstraintLayout, so a layout with a different root type fails there with
   * ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAutoRead;

  @NonNull
  public final ConstraintLayout clAutoWrite;

  @NonNull
  public final ConstraintLayout clPower;

  @NonNull
  public final Flow flAutoRead;

  @NonNull
  public final Flow flAutoWrite;

  @NonNull
  public final Flow flPower;

  @NonNull
  public final NumberEditText npAutoReadDelay;

  @NonNull
  public final NumberEditText npAutoWriteDelay;

  @NonNull
  public final NumberEditText npPower;

  @NonNull
  public final SwitchCompat sAutoWrite;

  @NonNull
  public final TextView tvAutoRead;

  @NonNull
  public final TextView tvAutoReadDelay;

  @NonNull
  public final TextView tvAutoReadDelayUnit;

  @NonNull
  public final TextView tvAutoWrite;

  @NonNull
  public final TextView tvAutoWriteDelay;

  @NonNull
  public final TextView tvAutoWriteDelayUnit;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor just stores the references.
   */
  private LayoutSettingDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAutoRead, @NonNull ConstraintLayout clAutoWrite,
      @NonNull ConstraintLayout clPower, @NonNull Flow flAutoRead, @NonNull Flow flAutoWrite,
      @NonNull Flow flPower, @NonNull NumberEditText npAutoReadDelay,
      @NonNull NumberEditText npAutoWriteDelay, @NonNull NumberEditText npPower,
      @NonNull SwitchCompat sAutoWrite, @NonNull TextView tvAutoRead,
      @NonNull TextView tvAutoReadDelay, @NonNull TextView tvAutoReadDelayUnit,
      @NonNull TextView tvAutoWrite, @NonNull TextView tvAutoWriteDelay,
      @NonNull TextView tvAutoWriteDelayUnit, @NonNull TextView tvPower,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAutoRead = clAutoRead;
    this.clAutoWrite = clAutoWrite;
    this.clPower = clPower;
    this.flAutoRead = flAutoRead;
    this.flAutoWrite = flAutoWrite;
    this.flPower = flPower;
    this.npAutoReadDelay = npAutoReadDelay;
    this.npAutoWriteDelay = npAutoWriteDelay;
    this.npPower = npPower;
    this.sAutoWrite = sAutoWrite;
    this.tvAutoRead = tvAutoRead;
    this.tvAutoReadDelay = tvAutoReadDelay;
    this.tvAutoReadDelayUnit = tvAutoReadDelayUnit;
    this.tvAutoWrite = tvAutoWrite;
    this.tvAutoWriteDelay = tvAutoWriteDelay;
    this.tvAutoWriteDelayUnit = tvAutoWriteDelayUnit;
    this.tvPower = tvPower;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static LayoutSettingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the view is added by hand afterward, and parent
    // serves here only to build layout params. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_setting_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view has been added, so a missing id still throws even though the
    // view is already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutSettingDeviceBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each lookup, so after a break it
    // still holds the id that was not found. Lookups run in field order and only the first missing
    // view is reported. For example, if clPower and tvTitle are both absent, the block breaks at
    // clPower and tvTitle is never checked.
    int id;
    // Each null check breaks out to the single error path after this block. Only the path on which
    // all eighteen lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.clAutoRead;
      ConstraintLayout clAutoRead = ViewBindings.findChildViewById(rootView, id);
      if (clAutoRead == null) {
        break missingId;
      }

      id = R.id.clAutoWrite;
      ConstraintLayout clAutoWrite = ViewBindings.findChildViewById(rootView, id);
      if (clAutoWrite == null) {
        break missingId;
      }

      id = R.id.clPower;
      ConstraintLayout clPower = ViewBindings.findChildViewById(rootView, id);
      if (clPower == null) {
        break missingId;
      }

      id = R.id.flAutoRead;
      Flow flAutoRead = ViewBindings.findChildViewById(rootView, id);
      if (flAutoRead == null) {
        break missingId;
      }

      id = R.id.flAutoWrite;
      Flow flAutoWrite = ViewBindings.findChildViewById(rootView, id);
      if (flAutoWrite == null) {
        break missingId;
      }

      id = R.id.flPower;
      Flow flPower = ViewBindings.findChildViewById(rootView, id);
      if (flPower == null) {
        break missingId;
      }

      id = R.id.npAutoReadDelay;
      NumberEditText npAutoReadDelay = ViewBindings.findChildViewById(rootView, id);
      if (npAutoReadDelay == null) {
        break missingId;
      }

      id = R.id.npAutoWriteDelay;
      NumberEditText npAutoWriteDelay = ViewBindings.findChildViewById(rootView, id);
      if (npAutoWriteDelay == null) {
        break missingId;
      }

      id = R.id.npPower;
      NumberEditText npPower = ViewBindings.findChildViewById(rootView, id);
      if (npPower == null) {
        break missingId;
      }

      id = R.id.sAutoWrite;
      SwitchCompat sAutoWrite = ViewBindings.findChildViewById(rootView, id);
      if (sAutoWrite == null) {
        break missingId;
      }

      id = R.id.tvAutoRead;
      TextView tvAutoRead = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRead == null) {
        break missingId;
      }

      id = R.id.tvAutoReadDelay;
      TextView tvAutoReadDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoReadDelay == null) {
        break missingId;
      }

      id = R.id.tvAutoReadDelayUnit;
      TextView tvAutoReadDelayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoReadDelayUnit == null) {
        break missingId;
      }

      id = R.id.tvAutoWrite;
      TextView tvAutoWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoWrite == null) {
        break missingId;
      }

      id = R.id.tvAutoWriteDelay;
      TextView tvAutoWriteDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoWriteDelay == null) {
        break missingId;
      }

      id = R.id.tvAutoWriteDelayUnit;
      TextView tvAutoWriteDelayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoWriteDelayUnit == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what keeps the @NonNull
      // contract on the public fields.
      return new LayoutSettingDeviceBinding((ConstraintLayout) rootView, clAutoRead, clAutoWrite,
          clPower, flAutoRead, flAutoWrite, flPower, npAutoReadDelay, npAutoWriteDelay, npPower,
          sAutoWrite, tvAutoRead, tvAutoReadDelay, tvAutoReadDelayUnit, tvAutoWrite,
          tvAutoWriteDelay, tvAutoWriteDelayUnit, tvPower, tvTitle);
    }
    // Turns the numeric id into its resource name for the exception message, using the resources
    // of the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
