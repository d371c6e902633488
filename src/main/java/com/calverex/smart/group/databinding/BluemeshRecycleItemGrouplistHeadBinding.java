/*
 * Binds the bluemesh_recycle_item_grouplist_head layout, whose RelativeLayout root holds one
 * TextView. inflate builds the tree and calls bind, which either returns a holder for that
 * TextView or throws a NullPointerException naming tv_tip when it is absent.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class BluemeshRecycleItemGrouplistHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTip;

  private BluemeshRecycleItemGrouplistHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshRecycleItemGrouplistHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout attributes get no container to resolve against.
    // Its layout parameters come from whichever container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshRecycleItemGrouplistHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bluemesh_recycle_item_grouplist_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshRecycleItemGrouplistHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new BluemeshRecycleItemGrouplistHeadBinding((RelativeLayout) rootView, tvTip);
    }
    // With a single lookup the reported name can only be tv_tip, giving a message ending in
    // :id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
