/*
 * Binds activity_wafo2_guide_step. inflate builds the tree from that layout, and bind collects six
 * children under the RelativeLayout root: a button, a ConstraintLayout, two LinearLayouts and two
 * TextViews. bind stores them in one holder together with the root. Lookups run in the order the
 * fields are declared and stop at the first absent view, which is then reported by resource name
 * through a NullPointerException. All fields are final, so a binding keeps referring to the views
 * of the tree it was made from.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.iot.adddevice.R;

public final class ActivityWafo2GuideStepBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the six public views are all descendants of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final LinearLayout llStep2Tip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  private ActivityWafo2GuideStepBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull ConstraintLayout clTop, @NonNull LinearLayout llStep,
      @NonNull LinearLayout llStep2Tip, @NonNull TextView tvTip, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clTop = clTop;
    this.llStep = llStep;
    this.llStep2Tip = llStep2Tip;
    this.tvTip = tvTip;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWafo2GuideStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWafo2GuideStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added with addView,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_wafo2_guide_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWafo2GuideStepBinding bind(@NonNull View rootView) {
    // Any missing child breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so id always equals the view being searched;
      // if llStep2Tip is absent, the exception names that resource even though btnNext, clTop and
      // llStep were found.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.llStep;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.llStep2Tip;
      LinearLayout llStep2Tip = ViewBindings.findChildViewById(rootView, id);
      if (llStep2Tip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails with ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityWafo2GuideStepBinding((RelativeLayout) rootView, btnNext, clTop, llStep,
          llStep2Tip, tvTip, tvTip1);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies exactly
    // which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
