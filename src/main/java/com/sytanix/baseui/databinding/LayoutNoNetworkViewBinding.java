/*
 * Wraps the layout_no_network_view resource: inflate builds the tree, and bind collects the
 * no_network_retry_view ImageView and the tvRight TextView. The root LinearLayout is exposed as
 * noNetworkView. bind stops at the first missing view and throws, so a returned binding always has
 * all three.
 */
package com.sytanix.baseui.databinding;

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

import com.sytanix.baseui.R;

public final class LayoutNoNetworkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noNetworkRetryView;

  @NonNull
  public final LinearLayout noNetworkView;

  @NonNull
  public final TextView tvRight;

  private LayoutNoNetworkViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noNetworkRetryView, @NonNull LinearLayout noNetworkView,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.noNetworkRetryView = noNetworkRetryView;
    this.noNetworkView = noNetworkView;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after an unattached inflate keeps root as this layout rather than the parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_no_network_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetworkViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.no_network_retry_view;
      ImageView noNetworkRetryView = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkRetryView == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. A missing retry view is therefore reported
      // before a wrong root type, and a wrong root type before a missing tvRight.
      LinearLayout noNetworkView = (LinearLayout) rootView;

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new LayoutNoNetworkViewBinding((LinearLayout) rootView, noNetworkRetryView,
          noNetworkView, tvRight);
    }
    // If both children are missing, id holds R.id.no_network_retry_view, the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
