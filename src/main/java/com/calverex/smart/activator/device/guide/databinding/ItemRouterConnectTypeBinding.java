/*
 * Binds a single connection-type row, made of a choice indicator image and a name label, inside a
 * `LinearLayout` root. The row can be inflated on its own or bound from an existing view, as
 * `FragmentActivatorRouterActivateTypeBinding` does for its `firstType` child. `bind` checks both
 * children in order and throws `NullPointerException` with the first missing id's resource name.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ItemRouterConnectTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvConnectName;

  /**
   * Only `bind` calls this, after confirming both children exist, so both fields are always
   * non-null.
   */
  private ItemRouterConnectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChoose, @NonNull TextView tvConnectName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.tvConnectName = tvConnectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouterConnectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouterConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when `attachToParent` is true the caller must supply a non-null
    // `parent` for `addView`.
    View root = inflater.inflate(R.layout.item_router_connect_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouterConnectTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // `id` is set before each search, so breaking out carries the failing id to the throw after
    // the block.
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tv_connect_name;
      TextView tvConnectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConnectName == null) {
        break missingId;
      }

      // The root passed in must be a `LinearLayout`, including when it is an included row found by
      // another binding; otherwise this cast fails.
      return new ItemRouterConnectTypeBinding((LinearLayout) rootView, ivChoose, tvConnectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
