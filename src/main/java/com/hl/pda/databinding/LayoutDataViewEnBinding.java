/*
 * Keeps direct references to the chart, the Flow helper and every CustomeInputView child of the
 * layout_data_view_en layout, so callers need no repeated ID lookups. inflate places that layout's
 * contents straight into a caller-supplied parent and then gives the same parent to bind. bind
 * fetches each required child by ID in a fixed sequence and either constructs an instance through
 * the private constructor or throws with the first ID it failed to find. After construction an
 * instance only exposes final references and does no further lookups.
 */
package com.hl.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.hl.pda.R;
import com.hl.pda.views.widget.CustomeInputView;

/**
 * The private constructor means bind is the sole way to get an instance, so each public field has
 * already been checked for null before assignment.
 */
public final class LayoutDataViewEnBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate that is the caller's parent container, not a
   * freshly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LineChart chartView;

  @NonNull
  public final Flow flowData;

  @NonNull
  public final CustomeInputView v10;

  @NonNull
  public final CustomeInputView v11;

  @NonNull
  public final CustomeInputView v12;

  @NonNull
  public final CustomeInputView v13;

  @NonNull
  public final CustomeInputView v14;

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
  public final CustomeInputView v8;

  @NonNull
  public final CustomeInputView v9;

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
   * Performs no checks of its own and depends on bind having already rejected nulls; since most
   * parameters are CustomeInputView, exchanging two arguments in bind's call would compile yet
   * wire a field to the wrong view.
   */
  private LayoutDataViewEnBinding(@NonNull View rootView, @NonNull LineChart chartView,
      @NonNull Flow flowData, @NonNull CustomeInputView v10, @NonNull CustomeInputView v11,
      @NonNull CustomeInputView v12, @NonNull CustomeInputView v13, @NonNull CustomeInputView v14,
      @NonNull CustomeInputView v2, @NonNull CustomeInputView v3, @NonNull CustomeInputView v4,
      @NonNull CustomeInputView v5, @NonNull CustomeInputView v6, @NonNull CustomeInputView v7,
      @NonNull CustomeInputView v8, @NonNull CustomeInputView v9, @NonNull CustomeInputView vFF,
      @NonNull CustomeInputView vIpm, @NonNull CustomeInputView vIsc,
      @NonNull CustomeInputView vPmax, @NonNull CustomeInputView vVoc,
      @NonNull CustomeInputView vVpm) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.flowData = flowData;
    this.v10 = v10;
    this.v11 = v11;
    this.v12 = v12;
    this.v13 = v13;
    this.v14 = v14;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
    this.vFF = vFF;
    this.vIpm = vIpm;
    this.vIsc = vIsc;
    this.vPmax = vPmax;
    this.vVoc = vVoc;
    this.vVpm = vVpm;
  }

  /**
   * Gives back the object passed to bind, which after inflate is the parent supplied by the
   * caller.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataViewEnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not checked at run time, so this guard stops with the
    // message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated views to
    // parent, so the children live inside parent and bind must search there.
    inflater.inflate(R.layout.layout_data_view_en, parent);
    return bind(parent);
  }

  /**
   * Locates each required child beneath rootView and returns a binding wrapping them, or throws on
   * the first one not found; it never inflates views itself.
   */
  @NonNull
  public static LayoutDataViewEnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this labeled block with id still holding the failing ID, which the
    // code after the block reports; getting to the return inside means no lookup failed.
    missingId: {
      // Lookups stop at the first miss in this sequence, so with both v10 and vVpm absent the
      // error would name v10 and say nothing of vVpm.
      id = R.id.chartView;
      LineChart chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.flowData;
      Flow flowData = ViewBindings.findChildViewById(rootView, id);
      if (flowData == null) {
        break missingId;
      }

      id = R.id.v10;
      CustomeInputView v10 = ViewBindings.findChildViewById(rootView, id);
      if (v10 == null) {
        break missingId;
      }

      id = R.id.v11;
      CustomeInputView v11 = ViewBindings.findChildViewById(rootView, id);
      if (v11 == null) {
        break missingId;
      }

      id = R.id.v12;
      CustomeInputView v12 = ViewBindings.findChildViewById(rootView, id);
      if (v12 == null) {
        break missingId;
      }

      id = R.id.v13;
      CustomeInputView v13 = ViewBindings.findChildViewById(rootView, id);
      if (v13 == null) {
        break missingId;
      }

      id = R.id.v14;
      CustomeInputView v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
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

      id = R.id.v8;
      CustomeInputView v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }

      id = R.id.v9;
      CustomeInputView v9 = ViewBindings.findChildViewById(rootView, id);
      if (v9 == null) {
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

      // Argument order here has to follow the constructor's parameter list exactly.
      return new LayoutDataViewEnBinding(rootView, chartView, flowData, v10, v11, v12, v13, v14, v2,
          v3, v4, v5, v6, v7, v8, v9, vFF, vIpm, vIsc, vPmax, vVoc, vVpm);
    }
    // Converts the numeric ID to its resource name in package:type/entry form so the exception
    // message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
