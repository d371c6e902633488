/*
 * Binds the activity_election_gateway layout, storing a RecyclerView and two TextViews alongside
 * the LinearLayout root in final fields. inflate creates the tree from the resource and passes its
 * root to bind. bind runs the lookups in a fixed order, and the first one that finds nothing stops
 * the rest and raises a NullPointerException naming that ID.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class ActivityElectionGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvGatewayTip;

  @NonNull
  public final TextView tvTip;

  private ActivityElectionGatewayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvGatewayTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvGatewayTip = tvGatewayTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectionGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElectionGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned view the layout's
    // own root rather than the parent, so bind always receives the inflated tree.
    View root = inflater.inflate(R.layout.activity_election_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectionGatewayBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Fixed order matters: when several views are absent, only the first of rvList, tvGatewayTip
      // and tvTip that is missing gets reported.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvGatewayTip;
      TextView tvGatewayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityElectionGatewayBinding((LinearLayout) rootView, rvList, tvGatewayTip,
          tvTip);
    }
    // For example, if rvList and tvGatewayTip are found but tvTip is not, id still holds
    // R.id.tvTip here, and the message ends with that resource name, such as "id/tvTip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
