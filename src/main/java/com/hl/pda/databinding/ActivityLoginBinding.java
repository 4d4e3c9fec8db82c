/*
 * Binds the activity_login layout's root ConstraintLayout to three required child views: a button,
 * a password EditText and a toolbar. The inflate overloads build the tree and call bind, which
 * checks the three ids in order and builds the binding only if all exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroro.baselibrary.view.CustomToolbar;
import com.hl.pda.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLoginByPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final CustomToolbar titleBar;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btLoginByPassword, @NonNull EditText etPassword,
      @NonNull CustomToolbar titleBar) {
    this.rootView = rootView;
    this.btLoginByPassword = btLoginByPassword;
    this.etPassword = etPassword;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the XML root's layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is set before each lookup so that a break reports the view that was not found.
      id = R.id.btLoginByPassword;
      Button btLoginByPassword = ViewBindings.findChildViewById(rootView, id);
      if (btLoginByPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btLoginByPassword, etPassword,
          titleBar);
    }
    // If only titleBar is missing, the message ends in "id/titleBar"; if btLoginByPassword is
    // missing too, it is named instead, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
