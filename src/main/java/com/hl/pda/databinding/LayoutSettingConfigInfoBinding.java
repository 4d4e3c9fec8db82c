/*
 * Binds the settings configuration panel: two Buttons, three Flow helpers, a Spinner and two
 * TextViews under a ConstraintLayout root. inflate builds the root without attaching it, adds it
 * to the parent only when asked, then hands it to bind. bind finds each of the eight children in a
 * fixed order and throws on the first absent one, so a returned instance always has every field
 * filled. The fields are final, so the references stay the same for the life of the binding.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hl.pda.R;

public final class LayoutSettingConfigInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCJConfig;

  @NonNull
  public final Button btEdite;

  /**
   * Flow is a ConstraintLayout helper that arranges referenced views; it extends View, so the same
   * child lookup returns it like any widget.
   */
  @NonNull
  public final Flow fl;

  @NonNull
  public final Flow fl1;

  @NonNull
  public final Flow fl2;

  @NonNull
  public final Spinner sp;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private; only bind calls it, after each lookup has succeeded.
   */
  private LayoutSettingConfigInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCJConfig, @NonNull Button btEdite, @NonNull Flow fl, @NonNull Flow fl1,
      @NonNull Flow fl2, @NonNull Spinner sp, @NonNull TextView tvEmpty,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btCJConfig = btCJConfig;
    this.btEdite = btEdite;
    this.fl = fl;
    this.fl1 = fl1;
    this.fl2 = fl2;
    this.sp = sp;
    this.tvEmpty = tvEmpty;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingConfigInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not generated for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingConfigInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params suited to that
    // parent without adding the root yet.
    View root = inflater.inflate(R.layout.layout_setting_config_info, parent, false);
    if (attachToParent) {
      // addView needs a non-null parent; passing attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingConfigInfoBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    missingId: {
      // Lookups go from btCJConfig to tvLabel in this order; if sp and tvEmpty are both absent,
      // the message names sp.
      id = R.id.btCJConfig;
      Button btCJConfig = ViewBindings.findChildViewById(rootView, id);
      if (btCJConfig == null) {
        break missingId;
      }

      id = R.id.btEdite;
      Button btEdite = ViewBindings.findChildViewById(rootView, id);
      if (btEdite == null) {
        break missingId;
      }

      id = R.id.fl;
      Flow fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl1;
      Flow fl1 = ViewBindings.findChildViewById(rootView, id);
      if (fl1 == null) {
        break missingId;
      }

      id = R.id.fl2;
      Flow fl2 = ViewBindings.findChildViewById(rootView, id);
      if (fl2 == null) {
        break missingId;
      }

      id = R.id.sp;
      Spinner sp = ViewBindings.findChildViewById(rootView, id);
      if (sp == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast makes a root that is not a ConstraintLayout throw ClassCastException instead of
      // binding.
      return new LayoutSettingConfigInfoBinding((ConstraintLayout) rootView, btCJConfig, btEdite,
          fl, fl1, fl2, sp, tvEmpty, tvLabel);
    }
    // The numeric id is converted to its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
