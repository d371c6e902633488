/*
 * Binds the connection-type selection layout to typed view fields, including a nested binding for
 * the included first-type row. Inflation works as in the other bindings: inflate unattached,
 * optionally add the view to a parent, then `bind`. `bind` resolves each child by id in a fixed
 * order and throws `NullPointerException` with the first missing id's resource name. The root is
 * cast to `RelativeLayout`. The `firstType` child is wrapped by
 * `ItemRouterConnectTypeBinding.bind`, which applies its own required-view checks to that row.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonButton btnActivate;

  @NonNull
  public final ItemRouterConnectTypeBinding firstType;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llConnectType;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvOtherTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from `bind`, which supplies non-null views, so none of the public fields is ever
   * null.
   */
  private FragmentActivatorRouterActivateTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonButton btnActivate, @NonNull ItemRouterConnectTypeBinding firstType,
      @NonNull ImageView ivLoading, @NonNull LinearLayout llConnectType,
      @NonNull ScrollView scrollView, @NonNull TextView tvOtherTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.firstType = firstType;
    this.ivLoading = ivLoading;
    this.llConnectType = llConnectType;
    this.scrollView = scrollView;
    this.tvOtherTitle = tvOtherTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` keeps the inflater from attaching the view, so the view is added at most once, in
    // the step below; `parent` must be non-null whenever `attachToParent` is true.
    View root = inflater.inflate(R.layout.fragment_activator_router_activate_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Assigning `id` before each lookup means a `break` exits with the failing id already recorded
    // for the error message below.
    missingId: {
      id = R.id.btn_activate;
      ThingCommonButton btnActivate = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.first_type;
      // The included row is fetched as a plain `View`, because its typed access comes from a
      // separate binding class rather than a widget cast.
      View firstType = ViewBindings.findChildViewById(rootView, id);
      if (firstType == null) {
        break missingId;
      }
      // The nested `bind` throws immediately if the row lacks its own children, before the
      // remaining lookups here run, so such an error names an id inside the row.
      ItemRouterConnectTypeBinding binding_firstType = ItemRouterConnectTypeBinding.bind(firstType);

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_connect_type;
      LinearLayout llConnectType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConnectType == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_other_title;
      TextView tvOtherTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a `RelativeLayout`; a different root element would throw
      // `ClassCastException` on this cast.
      return new FragmentActivatorRouterActivateTypeBinding((RelativeLayout) rootView, btnActivate,
          binding_firstType, ivLoading, llConnectType, scrollView, tvOtherTitle, tvTitle);
    }
    // Converts the recorded numeric id into its resource name so the thrown message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
