/*
 * Binds a pull-to-refresh header layout: a CustomRefreshHeadLayout root holding a Lottie animation
 * view and a TextView. inflate creates the tree and bind resolves both children by id. bind either
 * returns the holder with typed fields or throws naming the first missing view. The root type is a
 * custom layout, so the cast at the end requires the XML root to be that class or a subclass.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.space.container.R;
import com.calverex.smart.uispecs.component.CustomRefreshHeadLayout;

public final class LayoutDpcRefreshHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomRefreshHeadLayout rootView;

  @NonNull
  public final LottieAnimationView ivLoad;

  @NonNull
  public final TextView tvRefresh;

  private LayoutDpcRefreshHeaderLayoutBinding(@NonNull CustomRefreshHeadLayout rootView,
      @NonNull LottieAnimationView ivLoad, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivLoad = ivLoad;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public CustomRefreshHeadLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added explicitly when asked; parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.layout_dpc_refresh_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // iv_load is checked before tvRefresh, so if both are missing the message names iv_load.
      id = R.id.iv_load;
      LottieAnimationView ivLoad = ViewBindings.findChildViewById(rootView, id);
      if (ivLoad == null) {
        break missingId;
      }

      // This id is written in camel case, so a layout that renames it to snake case would fail
      // this lookup.
      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // A root that is not a CustomRefreshHeadLayout throws ClassCastException here, but only once
      // both children are found.
      return new LayoutDpcRefreshHeaderLayoutBinding((CustomRefreshHeadLayout) rootView, ivLoad,
          tvRefresh);
    }
    // getResourceName resolves the id recorded before the failed lookup into its full name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
