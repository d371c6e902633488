/*
 * Binds the activity_line_home_device layout, whose ConstraintLayout root holds an action bar
 * view, a PagerTab and a ScrollViewPager. inflate creates the tree and defers to bind, which
 * resolves the three children by id in field order and throws a NullPointerException naming the
 * first missing one. No public field holds the root; it is cast inside bind and reached only
 * through getRoot.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;

public final class ActivityLineHomeDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final PagerTab pagerSlidingTab;

  @NonNull
  public final ScrollViewPager vpLineDeviceViewpager;

  private ActivityLineHomeDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull PagerTab pagerSlidingTab,
      @NonNull ScrollViewPager vpLineDeviceViewpager) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.pagerSlidingTab = pagerSlidingTab;
    this.vpLineDeviceViewpager = vpLineDeviceViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout root, which bind expects.
    View root = inflater.inflate(R.layout.activity_line_home_device, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineHomeDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Lookups run in field order and write id first, so a break leaves the failing id for the
    // message below.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.pager_sliding_tab;
      // The cast assumes pager_sliding_tab is declared as a PagerTab; any other widget type throws
      // ClassCastException instead of the missing-view error.
      PagerTab pagerSlidingTab = (PagerTab) ViewBindings.findChildViewById(rootView, id);
      if (pagerSlidingTab == null) {
        break missingId;
      }

      id = R.id.vp_line_device_viewpager;
      ScrollViewPager vpLineDeviceViewpager = (ScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpLineDeviceViewpager == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed; a non-ConstraintLayout root
      // throws ClassCastException.
      return new ActivityLineHomeDeviceBinding((ConstraintLayout) rootView, actionBarLayout,
          pagerSlidingTab, vpLineDeviceViewpager);
    }
    // getResourceName turns the int id into a readable name such as one ending in
    // id/vp_line_device_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
