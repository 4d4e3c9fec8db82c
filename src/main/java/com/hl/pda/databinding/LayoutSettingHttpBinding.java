/*
 * Holds typed references to the views of the layout_setting_http layout: a ConstraintLayout root
 * with two EditTexts, a Flow, a RadioGroup, two RadioButtons and two TextViews. inflate creates
 * the view tree and passes it to bind, and bind also accepts a view inflated elsewhere. Every
 * lookup in bind must succeed, otherwise a NullPointerException names the first missing id. Any
 * instance therefore has all eight child references non-null.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class LayoutSettingHttpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etHost;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final Flow flInput;

  @NonNull
  public final RadioButton rbHTTP;

  @NonNull
  public final RadioButton rbHTTPS;

  @NonNull
  public final RadioGroup rgHttp;

  @NonNull
  public final TextView tvMa;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that every instance passes through bind's null checks first.
   */
  private LayoutSettingHttpBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etHost,
      @NonNull EditText etPort, @NonNull Flow flInput, @NonNull RadioButton rbHTTP,
      @NonNull RadioButton rbHTTPS, @NonNull RadioGroup rgHttp, @NonNull TextView tvMa,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etHost = etHost;
    this.etPort = etPort;
    this.flInput = flInput;
    this.rbHTTP = rbHTTP;
    this.rbHTTPS = rbHTTPS;
    this.rgHttp = rgHttp;
    this.tvMa = tvMa;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingHttpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingHttpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation instead of by the inflater, so passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_setting_http, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingHttpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and survives the break, so the error path reports the first
    // view not found, checked in the order etHost, etPort, flInput, rbHTTP, rbHTTPS, rgHttp, tvMa,
    // tvTitle.
    missingId: {
      id = R.id.etHost;
      EditText etHost = ViewBindings.findChildViewById(rootView, id);
      if (etHost == null) {
        break missingId;
      }

      id = R.id.etPort;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.flInput;
      Flow flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.rbHTTP;
      RadioButton rbHTTP = ViewBindings.findChildViewById(rootView, id);
      if (rbHTTP == null) {
        break missingId;
      }

      id = R.id.rbHTTPS;
      RadioButton rbHTTPS = ViewBindings.findChildViewById(rootView, id);
      if (rbHTTPS == null) {
        break missingId;
      }

      id = R.id.rgHttp;
      RadioGroup rgHttp = ViewBindings.findChildViewById(rootView, id);
      if (rgHttp == null) {
        break missingId;
      }

      id = R.id.tvMa;
      TextView tvMa = ViewBindings.findChildViewById(rootView, id);
      if (tvMa == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is of another
      // type, even though all children were found.
      return new LayoutSettingHttpBinding((ConstraintLayout) rootView, etHost, etPort, flInput,
          rbHTTP, rbHTTPS, rgHttp, tvMa, tvTitle);
    }
    // Resolves the id to its resource name for the message through the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
