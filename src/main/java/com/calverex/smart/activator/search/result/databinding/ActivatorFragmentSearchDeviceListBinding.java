/*
 * Binds the activator_fragment_search_device_list layout, rooted at a RelativeLayout, to final
 * fields for a bottom LinearLayout, btnDone, btnProductUse, a device RecyclerView and a toolbar.
 * The inflate overloads create the root and delegate to bind. bind resolves the five children in a
 * fixed order and either constructs the binding or throws, naming the first id it could not find.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchDeviceListBinding implements ViewBinding {
  /**
   * The layout's root view; it is not one of the id lookups, and getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomlayout;

  @NonNull
  public final ThingCommonButton btnDone;

  @NonNull
  public final TextView btnProductUse;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private ActivatorFragmentSearchDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomlayout, @NonNull ThingCommonButton btnDone,
      @NonNull TextView btnProductUse, @NonNull RecyclerView rvDeviceList,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.bottomlayout = bottomlayout;
    this.btnDone = btnDone;
    this.btnProductUse = btnProductUse;
    this.rvDeviceList = rvDeviceList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: the parent is passed only so its layout params are
    // applied, and the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activator_fragment_search_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Lookups run in the order bottomlayout, btnDone, btnProductUse, rvDeviceList, toolbar, so
    // when several views are missing only the earliest in this order is reported.
    missingId: {
      id = R.id.bottomlayout;
      LinearLayout bottomlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ThingCommonButton btnDone = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnProductUse;
      TextView btnProductUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnProductUse == null) {
        break missingId;
      }

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the RelativeLayout cast throws
      // ClassCastException if the layout's root is of another type.
      return new ActivatorFragmentSearchDeviceListBinding((RelativeLayout) rootView, bottomlayout,
          btnDone, btnProductUse, rvDeviceList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name of the id left in id, not its
    // numeric value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
