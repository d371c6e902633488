/*
 * Holds typed references to the guide-step screen: a RelativeLayout root with a next Button, a top
 * ConstraintLayout, a step LinearLayout and a tip TextView. Either inflate overload creates the
 * layout and passes its root to bind; an existing view can also be given to bind directly. bind
 * builds the binding only when all four children are present.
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

public final class ActivityGuideStepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final TextView tvTip;

  private ActivityGuideStepBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull ConstraintLayout clTop, @NonNull LinearLayout llStep, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clTop = clTop;
    this.llStep = llStep;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent skips the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because attaching during inflate would return the parent to bind;
    // addView below does the attaching instead.
    View root = inflater.inflate(R.layout.activity_guide_step, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The four lookups go btnNext, clTop, llStep, tvTip. id is reassigned before each one, so the
    // exception below names the first view that was not found.
    missingId: {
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

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout's root is of another
      // type.
      return new ActivityGuideStepBinding((RelativeLayout) rootView, btnNext, clTop, llStep, tvTip);
    }
    // getResourceName yields a string like "package:id/clTop" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
