/*
 * Binds R.layout.activity_setting to typed fields. inflate creates the view tree and hands its
 * root to bind, which looks up each required child by id and builds the binding, or throws naming
 * the first view it could not find. The four sections are found as plain views and then wrapped by
 * their bindings' bind. getRoot returns the ConstraintLayout root, the view a screen passes to
 * setContentView.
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
 * Typed handles to the views of R.layout.activity_setting, the settings screen; each section is an included layout with its own binding.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btExit;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LayoutSettingCsvBinding ilCSV;

  @NonNull
  public final LayoutSettingDeviceBinding ilDevice;

  @NonNull
  public final LayoutSettingHttpBinding ilHttp;

  @NonNull
  public final LayoutSettingConfigInfoBinding ilInfoConfig;

  @NonNull
  public final CustomToolbar titleBar;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btExit, @NonNull Button btSave, @NonNull LayoutSettingCsvBinding ilCSV, @NonNull LayoutSettingDeviceBinding ilDevice, @NonNull LayoutSettingHttpBinding ilHttp, @NonNull LayoutSettingConfigInfoBinding ilInfoConfig, @NonNull CustomToolbar titleBar) {
    this.rootView = rootView;
    this.btExit = btExit;
    this.btSave = btSave;
    this.ilCSV = ilCSV;
    this.ilDevice = ilDevice;
    this.ilHttp = ilHttp;
    this.ilInfoConfig = ilInfoConfig;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so parent only supplies layout params. When asked, addView does
    // the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was missing.
    int id;
    // A break leaves the labeled block, skips the constructor and falls through to the exception.
    // Lookups run in field order, so with several views missing, btExit is reported before btSave,
    // and so on.
    missingId: {
      id = R.id.btExit;
      Button btExit = ViewBindings.findChildViewById(rootView, id);
      if (btExit == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ilCSV;
      View ilCSV = ViewBindings.findChildViewById(rootView, id);
      if (ilCSV == null) {
        break missingId;
      }
      // The include's root view is passed to the section binding's bind, which builds that
      // section's typed fields from it.
      LayoutSettingCsvBinding binding_ilCSV = LayoutSettingCsvBinding.bind(ilCSV);

      id = R.id.ilDevice;
      View ilDevice = ViewBindings.findChildViewById(rootView, id);
      if (ilDevice == null) {
        break missingId;
      }
      LayoutSettingDeviceBinding binding_ilDevice = LayoutSettingDeviceBinding.bind(ilDevice);

      id = R.id.ilHttp;
      View ilHttp = ViewBindings.findChildViewById(rootView, id);
      if (ilHttp == null) {
        break missingId;
      }
      LayoutSettingHttpBinding binding_ilHttp = LayoutSettingHttpBinding.bind(ilHttp);

      id = R.id.ilInfoConfig;
      View ilInfoConfig = ViewBindings.findChildViewById(rootView, id);
      if (ilInfoConfig == null) {
        break missingId;
      }
      LayoutSettingConfigInfoBinding binding_ilInfoConfig = LayoutSettingConfigInfoBinding.bind(ilInfoConfig);

      id = R.id.titleBar;
      CustomToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btExit, btSave, binding_ilCSV, binding_ilDevice, binding_ilHttp, binding_ilInfoConfig, titleBar);
    }
    // getResourceName turns the int id into its resource name, so a missing btSave is reported by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
