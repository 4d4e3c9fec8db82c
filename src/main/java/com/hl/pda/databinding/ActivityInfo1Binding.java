/*
 * Turns the activity_info1 layout into one object whose final fields hold the root
 * ConstraintLayout and seventeen child views found by id. Either inflate overload builds the view
 * tree and passes it to bind. bind resolves every child in a fixed order and builds the binding
 * only when all of them are present. A layout lacking any listed id makes bind throw a
 * NullPointerException that names the first missing id, so a binding never holds a null field.
 * Instances share no state, and each call returns a fresh binding over its own views.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.view.CustomToolbar;
import com.hl.pda.R;

public final class ActivityInfo1Binding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through getRoot; in bind it is the same
   * object that is stored in bg.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns it the cast root view itself, so bg and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btSave;

  @NonNull
  public final Button btScan;

  @NonNull
  public final Button btStart;

  @NonNull
  public final CheckBox cbRepeat;

  @NonNull
  public final EditText etNo;

  @NonNull
  public final Flow fl2;

  @NonNull
  public final Flow flConfig;

  @NonNull
  public final FrameLayout flDataView;

  @NonNull
  public final Flow flNO;

  @NonNull
  public final Guideline line;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView techSupplier;

  @NonNull
  public final CustomToolbar titleBar;

  @NonNull
  public final TextView tvInfoConfigLabel;

  @NonNull
  public final TextView tvInfoConfigValue;

  @NonNull
  public final TextView tvNo;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ActivityInfo1Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull Button btClear, @NonNull Button btSave, @NonNull Button btScan,
      @NonNull Button btStart, @NonNull CheckBox cbRepeat, @NonNull EditText etNo, @NonNull Flow fl2,
      @NonNull Flow flConfig, @NonNull FrameLayout flDataView, @NonNull Flow flNO,
      @NonNull Guideline line, @NonNull ProgressBar pbLoading, @NonNull TextView techSupplier,
      @NonNull CustomToolbar titleBar, @NonNull TextView tvInfoConfigLabel,
      @NonNull TextView tvInfoConfigValue, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.bg = bg;
    this.btClear = btClear;
    this.btSave = btSave;
    this.btScan = btScan;
    this.btStart = btStart;
    this.cbRepeat = cbRepeat;
    this.etNo = etNo;
    this.fl2 = fl2;
    this.flConfig = flConfig;
    this.flDataView = flDataView;
    this.flNO = flNO;
    this.line = line;
    this.pbLoading = pbLoading;
    this.techSupplier = techSupplier;
    this.titleBar = titleBar;
    this.tvInfoConfigLabel = tvInfoConfigLabel;
    this.tvInfoConfigValue = tvInfoConfigValue;
    this.tvNo = tvNo;
  }

  /**
   * Returns the view that was passed to bind, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the XML root's layout_* attributes get no LayoutParams from a
   * container and the view comes back detached.
   */
  @NonNull
  public static ActivityInfo1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build LayoutParams of the parent's type;
    // attachment is always left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_info1, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInfo1Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that it always equals the view being searched, and a
      // break carries exactly that id to the error path.
      id = R.id.btClear;
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.btScan;
      Button btScan = ViewBindings.findChildViewById(rootView, id);
      if (btScan == null) {
        break missingId;
      }

      id = R.id.btStart;
      Button btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.cbRepeat;
      CheckBox cbRepeat = ViewBindings.findChildViewById(rootView, id);
      if (cbRepeat == null) {
        break missingId;
      }

      id = R.id.etNo;
      EditText etNo = ViewBindings.findChildViewById(rootView, id);
      if (etNo == null) {
        break missingId;
      }

      id = R.id.fl2;
      Flow fl2 = ViewBindings.findChildViewById(rootView, id);
      if (fl2 == null) {
        break missingId;
      }

      id = R.id.flConfig;
      Flow flConfig = ViewBindings.findChildViewById(rootView, id);
      if (flConfig == null) {
        break missingId;
      }

      id = R.id.flDataView;
      FrameLayout flDataView = ViewBindings.findChildViewById(rootView, id);
      if (flDataView == null) {
        break missingId;
      }

      id = R.id.flNO;
      Flow flNO = ViewBindings.findChildViewById(rootView, id);
      if (flNO == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      id = R.id.tvInfoConfigLabel;
      TextView tvInfoConfigLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoConfigLabel == null) {
        break missingId;
      }

      id = R.id.tvInfoConfigValue;
      TextView tvInfoConfigValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoConfigValue == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; rootView is cast again here to fill the
      // private root field.
      return new ActivityInfo1Binding((ConstraintLayout) rootView, bg, btClear, btSave, btScan,
          btStart, cbRepeat, etNo, fl2, flConfig, flDataView, flNO, line, pbLoading, techSupplier,
          titleBar, tvInfoConfigLabel, tvInfoConfigValue, tvNo);
    }
    // getResourceName returns the "package:type/entry" form, so a layout without btSave gives a
    // message ending in "id/btSave". If btClear were also missing, btClear would be named instead,
    // since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
