/*
 * Exposes the activity_main layout as one object holding its root ConstraintLayout and fourteen
 * required child views: two buttons, a nested ConstraintLayout, two Flow helpers, three ImageViews
 * and six TextViews. inflate creates the view tree and hands it to bind, which resolves each id in
 * declaration order. The binding is constructed only when every lookup succeeds. The first failed
 * lookup ends bind with a NullPointerException naming that id, so no field of a returned binding
 * is null.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hl.pda.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btFile;

  @NonNull
  public final Button btNext;

  /**
   * Found by id beneath the root, so it is a separate view from the ConstraintLayout returned by
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final Flow fl1;

  @NonNull
  public final Flow flTips;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTopBG;

  @NonNull
  public final TextView tp1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so callers must obtain instances through bind and its null checks.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btFile,
      @NonNull Button btNext, @NonNull ConstraintLayout clMain, @NonNull Flow fl1,
      @NonNull Flow flTips, @NonNull ImageView ivLogo, @NonNull ImageView ivSetting,
      @NonNull ImageView ivTopBG, @NonNull TextView tp1, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvTel, @NonNull TextView tvUser, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btFile = btFile;
    this.btNext = btNext;
    this.clMain = clMain;
    this.fl1 = fl1;
    this.flTips = flTips;
    this.ivLogo = ivLogo;
    this.ivSetting = ivSetting;
    this.ivTopBG = ivTopBG;
    this.tp1 = tp1;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvTel = tvTel;
    this.tvUser = tvUser;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the view is returned detached, without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching LayoutParams while attachment stays with
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was not
      // found.
      id = R.id.btFile;
      Button btFile = ViewBindings.findChildViewById(rootView, id);
      if (btFile == null) {
        break missingId;
      }

      id = R.id.btNext;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      // Typed as ConstraintLayout, so if a view with this id has another type, the assignment
      // throws ClassCastException rather than breaking out.
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.fl1;
      Flow fl1 = ViewBindings.findChildViewById(rootView, id);
      if (fl1 == null) {
        break missingId;
      }

      id = R.id.flTips;
      Flow flTips = ViewBindings.findChildViewById(rootView, id);
      if (flTips == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivTopBG;
      ImageView ivTopBG = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBG == null) {
        break missingId;
      }

      id = R.id.tp1;
      TextView tp1 = ViewBindings.findChildViewById(rootView, id);
      if (tp1 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvTel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded here; the root cast requires a ConstraintLayout at the
      // top of the layout.
      return new ActivityMainBinding((ConstraintLayout) rootView, btFile, btNext, clMain, fl1,
          flTips, ivLogo, ivSetting, ivTopBG, tp1, tv1, tv2, tvTel, tvUser, tvVersion);
    }
    // For example, a layout missing both ivLogo and tvVersion reports only ivLogo, as a name
    // ending in "id/ivLogo", because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
