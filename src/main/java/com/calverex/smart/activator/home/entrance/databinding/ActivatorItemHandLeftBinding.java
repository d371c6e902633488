/*
 * Binds the activator_item_hand_left layout, whose root RelativeLayout is also exposed as
 * rlConfigLeftItemRel and which holds one required AppCompatTextView, tv_config_left_item. inflate
 * builds the tree and defers to bind, which either returns a filled binding or throws a
 * NullPointerException naming the absent id.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorItemHandLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the one root cast; it is not a separate
   * child view.
   */
  @NonNull
  public final RelativeLayout rlConfigLeftItemRel;

  @NonNull
  public final AppCompatTextView tvConfigLeftItem;

  private ActivatorItemHandLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlConfigLeftItemRel, @NonNull AppCompatTextView tvConfigLeftItem) {
    this.rootView = rootView;
    this.rlConfigLeftItemRel = rlConfigLeftItemRel;
    this.tvConfigLeftItem = tvConfigLeftItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemHandLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemHandLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_item_hand_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemHandLeftBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Taken from the root itself rather than searched for, so no id is set for it. A root that
      // is not a RelativeLayout throws ClassCastException here instead of the missing-view error.
      RelativeLayout rlConfigLeftItemRel = (RelativeLayout) rootView;

      id = R.id.tv_config_left_item;
      AppCompatTextView tvConfigLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigLeftItem == null) {
        break missingId;
      }

      return new ActivatorItemHandLeftBinding((RelativeLayout) rootView, rlConfigLeftItemRel,
          tvConfigLeftItem);
    }
    // Only tv_config_left_item can reach here, since it is the one lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
