/*
 * Inflates panel_item_election_foot_view and binds its LinearLayout root, which also fills the
 * footView field, plus one required TextView. Both inflate overloads end in bind. bind checks that
 * single id and either returns the filled binding or throws a NullPointerException naming the id.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class PanelItemElectionFootViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, not a child, so footView == getRoot().
   */
  @NonNull
  public final LinearLayout footView;

  @NonNull
  public final TextView tvGatewayTip;

  private PanelItemElectionFootViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footView, @NonNull TextView tvGatewayTip) {
    this.rootView = rootView;
    this.footView = footView;
    this.tvGatewayTip = tvGatewayTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelItemElectionFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelItemElectionFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is added to only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.panel_item_election_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelItemElectionFootViewBinding bind(@NonNull View rootView) {
    // Cast before the labeled block, so a root of the wrong type fails with ClassCastException
    // before the id check runs.
    LinearLayout footView = (LinearLayout) rootView;

    int id;
    missingId: {
      // Only one id is checked, so the exception message, when thrown, always names tvGatewayTip.
      id = R.id.tvGatewayTip;
      TextView tvGatewayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayTip == null) {
        break missingId;
      }

      return new PanelItemElectionFootViewBinding((LinearLayout) rootView, footView, tvGatewayTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
