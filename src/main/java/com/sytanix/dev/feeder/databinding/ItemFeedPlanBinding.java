/*
 * Binds the item_feed_plan layout, whose root is an EasySwipeMenuLayout from the
 * easyswipemenulibrary. It exposes seven children: a CheckBox, a LinearLayout, a RelativeLayout
 * and four TextViews. inflate creates the layout detached, adds it to a parent on request, then
 * calls bind. bind resolves the seven children in declaration order and builds the instance only
 * if all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.sytanix.dev.feeder.R;

/**
 * getRoot is typed as EasySwipeMenuLayout, so callers reach the swipe layout without casting.
 */
public final class ItemFeedPlanBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final CheckBox cbToggle;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvPortion;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private ItemFeedPlanBinding(@NonNull EasySwipeMenuLayout rootView, @NonNull CheckBox cbToggle,
      @NonNull LinearLayout llRight, @NonNull RelativeLayout rlContent, @NonNull TextView tvPortion,
      @NonNull TextView tvRepeat, @NonNull TextView tvRight, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbToggle = cbToggle;
    this.llRight = llRight;
    this.rlContent = rlContent;
    this.tvPortion = tvPortion;
    this.tvRepeat = tvRepeat;
    this.tvRight = tvRight;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.item_feed_plan, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedPlanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in a fixed order from cbToggle to tvTime. For example, if cbToggle and llRight
    // exist but rlContent does not, the break leaves id at R.id.rlContent, and the later four
    // views are never looked up.
    missingId: {
      id = R.id.cbToggle;
      CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvPortion;
      TextView tvPortion = ViewBindings.findChildViewById(rootView, id);
      if (tvPortion == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not an EasySwipeMenuLayout
      // throws ClassCastException here.
      return new ItemFeedPlanBinding((EasySwipeMenuLayout) rootView, cbToggle, llRight, rlContent,
          tvPortion, tvRepeat, tvRight, tvTime);
    }
    // Runs only after a break, turning the id of the view that was not found into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
