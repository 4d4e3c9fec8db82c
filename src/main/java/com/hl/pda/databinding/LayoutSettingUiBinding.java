/*
 * Holds typed references to the views of the layout_setting_ui layout: a ConstraintLayout root
 * with a Flow, a RadioGroup, two RadioButtons and two TextViews. inflate builds the tree and
 * delegates to bind, which can also be called on an existing view. bind requires all six children
 * to be present and throws NullPointerException naming the first missing id, so no instance holds
 * a null reference.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hl.pda.R;

public final class LayoutSettingUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flOrientation;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rgOrientation;

  @NonNull
  public final TextView tvOrientation;

  @NonNull
  public final TextView tvTitle;

  private LayoutSettingUiBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flOrientation,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioGroup rgOrientation,
      @NonNull TextView tvOrientation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flOrientation = flOrientation;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rgOrientation = rgOrientation;
    this.tvOrientation = tvOrientation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the view is added afterward only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_setting_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingUiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the missing
    // view. With rb2 and tvTitle both absent, for example, the message names rb2 because it is
    // checked first.
    missingId: {
      id = R.id.flOrientation;
      Flow flOrientation = ViewBindings.findChildViewById(rootView, id);
      if (flOrientation == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rgOrientation;
      RadioGroup rgOrientation = ViewBindings.findChildViewById(rootView, id);
      if (rgOrientation == null) {
        break missingId;
      }

      id = R.id.tvOrientation;
      TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSettingUiBinding((ConstraintLayout) rootView, flOrientation, rb1, rb2,
          rgOrientation, tvOrientation, tvTitle);
    }
    // Reached only through a break; the id is converted to its resource name for the message,
    // which uses the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
