/*
 * Gives typed, final access to the activity_info2 layout's root ConstraintLayout and its ten
 * required child views, among them a FragmentContainerView, a RadioGroup with two RadioButtons and
 * an EditText. The inflate overloads create the tree and delegate to bind, which checks each id in
 * declaration order and builds the binding only if none is absent. Otherwise bind throws a
 * NullPointerException naming the first absent id, so callers never see a partly filled binding.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.view.CustomToolbar;
import com.hl.pda.R;

public final class ActivityInfo2Binding implements ViewBinding {
  /**
   * No public field mirrors the root here, unlike bg in ActivityInfo1Binding; getRoot is the only
   * way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSNO;

  @NonNull
  public final FragmentContainerView flMain;

  @NonNull
  public final Flow flSNO;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final CustomToolbar titleBar;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvSNO;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityInfo2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etSNO,
      @NonNull FragmentContainerView flMain, @NonNull Flow flSNO, @NonNull ProgressBar pbLoading,
      @NonNull RadioButton radio0, @NonNull RadioButton radio1, @NonNull RadioGroup rg,
      @NonNull CustomToolbar titleBar, @NonNull TextView tvClear, @NonNull TextView tvSNO) {
    this.rootView = rootView;
    this.etSNO = etSNO;
    this.flMain = flMain;
    this.flSNO = flSNO;
    this.pbLoading = pbLoading;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.rg = rg;
    this.titleBar = titleBar;
    this.tvClear = tvClear;
    this.tvSNO = tvSNO;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the XML root's layout params
    // are not applied and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means both attachToParent cases
    // reach bind the same way.
    View root = inflater.inflate(R.layout.activity_info2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfo2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The first lookup assigns id before any break can occur, so the error path always has a
      // defined id to report.
      id = R.id.etSNO;
      EditText etSNO = ViewBindings.findChildViewById(rootView, id);
      if (etSNO == null) {
        break missingId;
      }

      id = R.id.flMain;
      FragmentContainerView flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.flSNO;
      Flow flSNO = ViewBindings.findChildViewById(rootView, id);
      if (flSNO == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.radio0;
      RadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvSNO;
      TextView tvSNO = ViewBindings.findChildViewById(rootView, id);
      if (tvSNO == null) {
        break missingId;
      }

      // Every local is non-null at this point; the root cast throws ClassCastException if the
      // layout root is some other ViewGroup type.
      return new ActivityInfo2Binding((ConstraintLayout) rootView, etSNO, flMain, flSNO, pbLoading,
          radio0, radio1, rg, titleBar, tvClear, tvSNO);
    }
    // For example, a root that holds every earlier id but lacks rg yields "Missing required view
    // with ID: " followed by a name ending in "id/rg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
