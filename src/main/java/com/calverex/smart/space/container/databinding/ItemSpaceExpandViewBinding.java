/*
 * Turns an inflated item_space_expand_view tree into typed references: the root as clExpand, an
 * ImageView and a LinearLayout. bind requires iv_expand and then ll_expand under the root, and
 * reports the first absent one through a NullPointerException carrying its resource name. inflate
 * only creates the tree and delegates to bind.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceExpandViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llExpand;

  private ItemSpaceExpandViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExpand, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llExpand) {
    this.rootView = rootView;
    this.clExpand = clExpand;
    this.ivExpand = ivExpand;
    this.llExpand = llExpand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // bind needs. Attaching afterwards with addView gives the same end state.
    View root = inflater.inflate(R.layout.item_space_expand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceExpandViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // clExpand aliases the root view rather than a found child, so it is the same object getRoot
      // returns.
      ConstraintLayout clExpand = (ConstraintLayout) rootView;

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      return new ItemSpaceExpandViewBinding((ConstraintLayout) rootView, clExpand, ivExpand,
          llExpand);
    }
    // Reached only by a break, so id holds the lookup that failed. getResourceName turns it into
    // its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
