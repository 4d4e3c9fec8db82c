/*
 * Binds the data-view layout to typed references: a WebView, a Guideline and sixteen
 * CustomeInputView children, each looked up once and kept in a final field. A caller either hands
 * an existing view tree to bind, or calls inflate, which adds the layout's views straight into a
 * given parent and then binds that parent. Every field is set once in the private constructor, so
 * after a successful bind callers read the views directly instead of searching the tree again.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hl.pda.R;
import com.hl.pda.views.widget.CustomeInputView;

public final class LayoutDataViewBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class because inflate passes the caller's parent
   * group here, not a view created from the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView chartView;

  @NonNull
  public final Guideline line;

  /**
   * The CustomeInputView fields below are all required: bind stops at the first absent one, so
   * none of them is null on a returned instance.
   */
  @NonNull
  public final CustomeInputView v0;

  @NonNull
  public final CustomeInputView v1;

  @NonNull
  public final CustomeInputView v14;

  @NonNull
  public final CustomeInputView v15;

  @NonNull
  public final CustomeInputView v2;

  @NonNull
  public final CustomeInputView v3;

  @NonNull
  public final CustomeInputView v4;

  @NonNull
  public final CustomeInputView v5;

  @NonNull
  public final CustomeInputView v6;

  @NonNull
  public final CustomeInputView v7;

  @NonNull
  public final CustomeInputView vFF;

  @NonNull
  public final CustomeInputView vIpm;

  @NonNull
  public final CustomeInputView vIsc;

  @NonNull
  public final CustomeInputView vPmax;

  @NonNull
  public final CustomeInputView vVoc;

  @NonNull
  public final CustomeInputView vVpm;

  /**
   * Private so instances come only from bind, which has already confirmed every argument was
   * found.
   */
  private LayoutDataViewBinding(@NonNull View rootView, @NonNull WebView chartView,
      @NonNull Guideline line, @NonNull CustomeInputView v0, @NonNull CustomeInputView v1,
      @NonNull CustomeInputView v14, @NonNull CustomeInputView v15, @NonNull CustomeInputView v2,
      @NonNull CustomeInputView v3, @NonNull CustomeInputView v4, @NonNull CustomeInputView v5,
      @NonNull CustomeInputView v6, @NonNull CustomeInputView v7, @NonNull CustomeInputView vFF,
      @NonNull CustomeInputView vIpm, @NonNull CustomeInputView vIsc,
      @NonNull CustomeInputView vPmax, @NonNull CustomeInputView vVoc,
      @NonNull CustomeInputView vVpm) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.line = line;
    this.v0 = v0;
    this.v1 = v1;
    this.v14 = v14;
    this.v15 = v15;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.vFF = vFF;
    this.vIpm = vIpm;
    this.vIsc = vIsc;
    this.vPmax = vPmax;
    this.vVoc = vVoc;
    this.vVpm = vVpm;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view bind was given; after inflate, that is the caller's parent group.
    return rootView;
  }

  @NonNull
  public static LayoutDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent here, since the parent both receives the inflated
    // views and serves as the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's views to parent at once; its return value is
    // not kept because binding starts from parent itself.
    inflater.inflate(R.layout.layout_data_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDataViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    missingId: {
      // Lookups run in the order of the checks below, so the error names the first absent view; if
      // v0 and v1 are both missing, the message cites v0.
      id = R.id.chartView;
      WebView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.v0;
      CustomeInputView v0 = ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }

      id = R.id.v1;
      CustomeInputView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v14;
      CustomeInputView v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
        break missingId;
      }

      id = R.id.v15;
      CustomeInputView v15 = ViewBindings.findChildViewById(rootView, id);
      if (v15 == null) {
        break missingId;
      }

      id = R.id.v2;
      CustomeInputView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      CustomeInputView v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      CustomeInputView v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      CustomeInputView v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v6;
      CustomeInputView v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v7;
      CustomeInputView v7 = ViewBindings.findChildViewById(rootView, id);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.vFF;
      CustomeInputView vFF = ViewBindings.findChildViewById(rootView, id);
      if (vFF == null) {
        break missingId;
      }

      id = R.id.vIpm;
      CustomeInputView vIpm = ViewBindings.findChildViewById(rootView, id);
      if (vIpm == null) {
        break missingId;
      }

      id = R.id.vIsc;
      CustomeInputView vIsc = ViewBindings.findChildViewById(rootView, id);
      if (vIsc == null) {
        break missingId;
      }

      id = R.id.vPmax;
      CustomeInputView vPmax = ViewBindings.findChildViewById(rootView, id);
      if (vPmax == null) {
        break missingId;
      }

      id = R.id.vVoc;
      CustomeInputView vVoc = ViewBindings.findChildViewById(rootView, id);
      if (vVoc == null) {
        break missingId;
      }

      id = R.id.vVpm;
      CustomeInputView vVpm = ViewBindings.findChildViewById(rootView, id);
      if (vVpm == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view.
      return new LayoutDataViewBinding(rootView, chartView, line, v0, v1, v14, v15, v2, v3, v4, v5,
          v6, v7, vFF, vIpm, vIsc, vPmax, vVoc, vVpm);
    }
    // getResourceName turns the int id back into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause, and an absent view ends
    // the call carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
