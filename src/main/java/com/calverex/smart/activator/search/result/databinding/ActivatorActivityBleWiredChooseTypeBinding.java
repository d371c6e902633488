/*
 * Binds a layout rooted in a LinearLayout to typed references for two LinearLayout children and a
 * toolbar, so callers use fields instead of repeated id lookups. Both inflate overloads inflate
 * the layout and pass its root to bind. bind resolves each child by id in a fixed order and builds
 * an instance only when all three are found. Otherwise it throws a NullPointerException naming the
 * first absent id, so a layout that drops one of these ids fails at bind time rather than on first
 * use.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorActivityBleWiredChooseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lvWiredWay;

  @NonNull
  public final LinearLayout lvWirelessWay;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Private, so every instance comes from bind, which has already checked that all four references
   * are non-null.
   */
  private ActivatorActivityBleWiredChooseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lvWiredWay, @NonNull LinearLayout lvWirelessWay,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.lvWiredWay = lvWiredWay;
    this.lvWirelessWay = lvWirelessWay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityBleWiredChooseTypeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    // A break leaves this block before the constructor call and falls to the error path with id
    // still set to the failed lookup. For example, if only lvWirelessWay is absent, lvWiredWay is
    // found, id becomes R.id.lvWirelessWay, and the toolbar is never searched.
    missingId: {
      id = R.id.lvWiredWay;
      LinearLayout lvWiredWay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lvWiredWay == null) {
        break missingId;
      }

      id = R.id.lvWirelessWay;
      LinearLayout lvWirelessWay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lvWirelessWay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException here
      // even when every child was found.
      return new ActivatorActivityBleWiredChooseTypeBinding((LinearLayout) rootView, lvWiredWay,
          lvWirelessWay, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivatorActivityBleWiredChooseTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityBleWiredChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and a given parent
    // only supplies layout params; parent must be non-null whenever attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activator_activity_ble_wired_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
