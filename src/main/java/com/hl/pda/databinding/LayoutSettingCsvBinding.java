/*
 * Binds the setting layout that holds a title TextView and a RadioGroup with two RadioButtons
 * under a ConstraintLayout root. Callers inflate through either overload or pass an existing tree
 * to bind. Every path ends in bind, which checks that all four views exist before constructing the
 * instance and throws naming the first absent one.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hl.pda.R;

public final class LayoutSettingCsvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rbOFF and rbON are stored apart from rg, so callers can check or read each button directly as
   * well as through the group.
   */
  @NonNull
  public final RadioButton rbOFF;

  @NonNull
  public final RadioButton rbON;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvTitle;

  private LayoutSettingCsvBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton rbOFF,
      @NonNull RadioButton rbON, @NonNull RadioGroup rg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rbOFF = rbOFF;
    this.rbON = rbON;
    this.rg = rg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingCsvBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingCsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the value bound is the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_setting_csv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingCsvBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    missingId: {
      // The lookup searches below rootView and not only its direct children, so buttons nested in
      // rg are still found; the buttons come before the group, so if rbON and rg are both absent,
      // rbON is reported.
      id = R.id.rbOFF;
      RadioButton rbOFF = ViewBindings.findChildViewById(rootView, id);
      if (rbOFF == null) {
        break missingId;
      }

      id = R.id.rbON;
      RadioButton rbON = ViewBindings.findChildViewById(rootView, id);
      if (rbON == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new LayoutSettingCsvBinding((ConstraintLayout) rootView, rbOFF, rbON, rg, tvTitle);
    }
    // The id still set when the block was left is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
