/*
 * Gives typed access to eight child views of the activity_wc_count_data layout under a
 * LinearLayout root: two ImageViews, three RecyclerViews, two TextViews and a ViewPager2. The
 * inflate overloads create the tree and hand it to bind. bind finds each view by ID in a fixed
 * order and returns a fully populated instance or throws naming the first missing one. The binding
 * only holds references, so adapters, layout managers and page contents are left for its callers
 * to set up.
 */
package com.sytanix.dev.litterbox.databinding;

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

import com.sytanix.dev.litterbox.R;

/**
 * The three RecyclerViews and the ViewPager2 arrive here as bare widgets with no adapter attached
 * by this class.
 */
public final class ActivityWcCountDataBinding implements ViewBinding {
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
  public final RecyclerView rvPets;

  @NonNull
  public final TextView tvDayPeriod;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only place that assembles an instance, after all eight lookups have
   * succeeded.
   */
  private ActivityWcCountDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowLeft, @NonNull ImageView ivArrowRight,
      @NonNull RecyclerView rvBottom, @NonNull RecyclerView rvPeriod, @NonNull RecyclerView rvPets,
      @NonNull TextView tvDayPeriod, @NonNull TextView tvTopTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.rvBottom = rvBottom;
    this.rvPeriod = rvPeriod;
    this.rvPets = rvPets;
    this.tvDayPeriod = tvDayPeriod;
    this.tvTopTitle = tvTopTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWcCountDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching. parent, when given, supplies layout params, and the
   * root is added to it only if attachToParent is true.
   */
  @NonNull
  public static ActivityWcCountDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wc_count_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its ID in id first. A null result then breaks out of the block with id
   * pointing at the missing view, and the views already found are discarded.
   */
  @NonNull
  public static ActivityWcCountDataBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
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

      id = R.id.rvPets;
      RecyclerView rvPets = ViewBindings.findChildViewById(rootView, id);
      if (rvPets == null) {
        break missingId;
      }

      id = R.id.tvDayPeriod;
      TextView tvDayPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvDayPeriod == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // ViewPager2 is looked up like any other child. Only the ID is checked, not that the view is
      // a ViewPager2.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout, so a different root type throws
      // ClassCastException here.
      return new ActivityWcCountDataBinding((LinearLayout) rootView, ivArrowLeft, ivArrowRight,
          rvBottom, rvPeriod, rvPets, tvDayPeriod, tvTopTitle, viewPager);
    }
    // For example, if rvPets is absent, the first four lookups succeed, the fifth breaks, and this
    // message carries the full resource name of rvPets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
