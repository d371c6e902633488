/*
 * Turns an inflated item_space_enum_list_view tree into typed references for its root, a
 * FlowContainer and a name TextView. inflate builds the tree and calls bind. bind checks
 * flow_container and then tv_name, and builds the binding only when both exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.FlowContainer;

public final class ItemSpaceEnumListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final FlowContainer flowContainer;

  @NonNull
  public final TextView tvName;

  private ItemSpaceEnumListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull FlowContainer flowContainer,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clView = clView;
    this.flowContainer = flowContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_enum_list_view, parent, false);
    // attachToParent needs a non-null parent. The inflate call above never attaches, so the root
    // is added exactly once, here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // clView is the root itself, not a child lookup, so clView and getRoot return the same
      // object. The cast throws ClassCastException if the layout's root is some other view type.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      id = R.id.flow_container;
      FlowContainer flowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSpaceEnumListViewBinding((ConstraintLayout) rootView, clView, flowContainer,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
