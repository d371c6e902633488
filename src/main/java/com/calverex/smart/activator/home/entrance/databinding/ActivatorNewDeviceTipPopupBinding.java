/*
 * Binds the activator_new_device_tip_popup layout, a LinearLayout root holding two required
 * TextViews. inflate creates the tree and passes it to bind, which reuses the root as llRoot and
 * looks up tvAuotoJump and tvNoShowMore by id. Either all views are found and a binding is
 * returned, or a NullPointerException names the first absent id.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorNewDeviceTipPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, since bind assigns both from the root cast.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvAuotoJump;

  @NonNull
  public final TextView tvNoShowMore;

  private ActivatorNewDeviceTipPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvAuotoJump, @NonNull TextView tvNoShowMore) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvAuotoJump = tvAuotoJump;
    this.tvNoShowMore = tvNoShowMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorNewDeviceTipPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorNewDeviceTipPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_new_device_tip_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorNewDeviceTipPopupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root is cast rather than searched, so only the two TextView ids can trigger the
      // missing-view error. A root that is not a LinearLayout throws ClassCastException here
      // instead.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tvAuotoJump;
      TextView tvAuotoJump = ViewBindings.findChildViewById(rootView, id);
      if (tvAuotoJump == null) {
        break missingId;
      }

      // Checked after tvAuotoJump, so with both absent the error names tvAuotoJump.
      id = R.id.tvNoShowMore;
      TextView tvNoShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoShowMore == null) {
        break missingId;
      }

      return new ActivatorNewDeviceTipPopupBinding((LinearLayout) rootView, llRoot, tvAuotoJump,
          tvNoShowMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
