/*
 * Binds the feed-plan edit screen layout, rooted at a RelativeLayout. It has ten required
 * children: a Button, two LinearLayouts, three RelativeLayouts and four TextViews. Both inflate
 * overloads create the tree and pass it to bind. bind resolves every child in field order before
 * calling the private constructor. Because of this, a partly bound instance never exists: either
 * all ten fields are set or an exception is thrown.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.feeder.R;

public final class ActivityFeedPlanEditBinding implements ViewBinding {
  /**
   * Private, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlFeedPortion;

  @NonNull
  public final RelativeLayout rlPlanTime;

  @NonNull
  public final RelativeLayout rlRepeat;

  @NonNull
  public final TextView tvFeedPortion;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPlanTime;

  @NonNull
  public final TextView tvRepeat;

  /**
   * Only bind calls this constructor, and only after every argument has been checked as non-null.
   */
  private ActivityFeedPlanEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlFeedPortion, @NonNull RelativeLayout rlPlanTime,
      @NonNull RelativeLayout rlRepeat, @NonNull TextView tvFeedPortion, @NonNull TextView tvLeft,
      @NonNull TextView tvPlanTime, @NonNull TextView tvRepeat) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.rlFeedPortion = rlFeedPortion;
    this.rlPlanTime = rlPlanTime;
    this.rlRepeat = rlRepeat;
    this.tvFeedPortion = tvFeedPortion;
    this.tvLeft = tvLeft;
    this.tvPlanTime = tvPlanTime;
    this.tvRepeat = tvRepeat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedPlanEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedPlanEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params, and attaching is done separately. With attachToParent
    // true and no parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_feed_plan_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedPlanEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups run in order, and each writes id before searching, so a break leaves id on the
    // first absent view. For example, if tvLeft and tvRepeat are both missing, the search stops at
    // tvLeft. The error names id/tvLeft, and tvRepeat is not reported until tvLeft exists.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlFeedPortion;
      RelativeLayout rlFeedPortion = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedPortion == null) {
        break missingId;
      }

      id = R.id.rlPlanTime;
      RelativeLayout rlPlanTime = ViewBindings.findChildViewById(rootView, id);
      if (rlPlanTime == null) {
        break missingId;
      }

      id = R.id.rlRepeat;
      RelativeLayout rlRepeat = ViewBindings.findChildViewById(rootView, id);
      if (rlRepeat == null) {
        break missingId;
      }

      id = R.id.tvFeedPortion;
      TextView tvFeedPortion = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedPortion == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvPlanTime;
      TextView tvPlanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTime == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a RelativeLayout.
      return new ActivityFeedPlanEditBinding((RelativeLayout) rootView, btnNext, llBottom, llTop,
          rlFeedPortion, rlPlanTime, rlRepeat, tvFeedPortion, tvLeft, tvPlanTime, tvRepeat);
    }
    // The resource name, not the number, goes into the message, so the failure shows which id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
