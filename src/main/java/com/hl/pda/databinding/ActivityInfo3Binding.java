/*
 * Wraps the activity_info3 layout in an object holding its root ConstraintLayout and twelve
 * required child views, including a RadioGroup with three RadioButtons, a FragmentContainerView
 * and a supplier text view. Callers go through inflate, which creates the tree and forwards it to
 * bind, or call bind directly on an existing tree. bind looks up each id in turn and constructs
 * the binding only when all twelve are found. The first absent id ends the search with a
 * NullPointerException that carries its resource name.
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

public final class ActivityInfo3Binding implements ViewBinding {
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

  /**
   * Required like the others, so a layout with only radio0 and radio1 under these ids fails in
   * bind at radio2, before rg is checked.
   */
  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup rg;

  /**
   * Checked after rg and before titleBar, so its absence is reported only when all earlier ids
   * were found.
   */
  @NonNull
  public final TextView techSupplier;

  @NonNull
  public final CustomToolbar titleBar;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvSNO;

  /**
   * Private, so the twelve non-null arguments are guaranteed by bind's checks rather than by
   * callers.
   */
  private ActivityInfo3Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etSNO,
      @NonNull FragmentContainerView flMain, @NonNull Flow flSNO, @NonNull ProgressBar pbLoading,
      @NonNull RadioButton radio0, @NonNull RadioButton radio1, @NonNull RadioButton radio2,
      @NonNull RadioGroup rg, @NonNull TextView techSupplier, @NonNull CustomToolbar titleBar,
      @NonNull TextView tvClear, @NonNull TextView tvSNO) {
    this.rootView = rootView;
    this.etSNO = etSNO;
    this.flMain = flMain;
    this.flSNO = flSNO;
    this.pbLoading = pbLoading;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.rg = rg;
    this.techSupplier = techSupplier;
    this.titleBar = titleBar;
    this.tvClear = tvClear;
    this.tvSNO = tvSNO;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfo3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither given parent LayoutParams nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams creation here; attaching always happens through the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_info3, parent, false);
    // Setting attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfo3Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id tracks the view being searched, so whichever check breaks leaves its own id for the
      // message below.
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

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.techSupplier;
      TextView techSupplier = ViewBindings.findChildViewById(rootView, id);
      if (techSupplier == null) {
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

      // Reached only when no lookup broke out; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityInfo3Binding((ConstraintLayout) rootView, etSNO, flMain, flSNO, pbLoading,
          radio0, radio1, radio2, rg, techSupplier, titleBar, tvClear, tvSNO);
    }
    // The resource name has the "package:type/entry" form, so a missing radio2 gives a message
    // ending in "id/radio2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
