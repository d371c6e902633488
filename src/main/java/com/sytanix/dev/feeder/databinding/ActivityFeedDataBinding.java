/*
 * Binds the feed-data screen layout, whose root is a LinearLayout. It holds eight required
 * children: two arrow ImageViews, two RecyclerViews, three TextViews and a ViewPager2. Both
 * inflate overloads produce the tree and hand it to bind. bind looks up each child once, in field
 * order, and throws on the first one it cannot find. The resulting fields are therefore all
 * non-null and final, and they stay valid for as long as the caller keeps this view tree.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sytanix.dev.feeder.R;

public final class ActivityFeedDataBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvPeriod;

  @NonNull
  public final TextView tvDayPeriod;

  @NonNull
  public final TextView tvTotalAuto;

  @NonNull
  public final TextView tvTotalHand;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityFeedDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull RecyclerView rvBottom,
      @NonNull RecyclerView rvPeriod, @NonNull TextView tvDayPeriod, @NonNull TextView tvTotalAuto,
      @NonNull TextView tvTotalHand, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.rvBottom = rvBottom;
    this.rvPeriod = rvPeriod;
    this.tvDayPeriod = tvDayPeriod;
    this.tvTotalAuto = tvTotalAuto;
    this.tvTotalHand = tvTotalHand;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives layout params suited to it, while attachment
    // happens on the next step. A null parent combined with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_feed_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in sequence, and each assigns id first, so a break carries the id of the
    // first missing view. With both rvPeriod and viewPager absent, the search stops at rvPeriod
    // and never reaches viewPager. The error then names only id/rvPeriod.
    missingId: {
      id = R.id.ivArrowLeft;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.rvBottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rvPeriod;
      RecyclerView rvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rvPeriod == null) {
        break missingId;
      }

      id = R.id.tvDayPeriod;
      TextView tvDayPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvDayPeriod == null) {
        break missingId;
      }

      id = R.id.tvTotalAuto;
      TextView tvTotalAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAuto == null) {
        break missingId;
      }

      id = R.id.tvTotalHand;
      TextView tvTotalHand = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHand == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivityFeedDataBinding((LinearLayout) rootView, ivArrowLeft, ivArrowRight,
          rvBottom, rvPeriod, tvDayPeriod, tvTotalAuto, tvTotalHand, viewPager);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
