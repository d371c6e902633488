/*
 * Binds the views of the pop_list_primary_secondary_item layout, an ImageView and two TextViews
 * under a LinearLayout root. inflate creates the tree detached, optionally adds it to the parent,
 * and passes it to bind. bind resolves each child with ViewBindings.findChildViewById in
 * declaration order and constructs the binding only when all three are found. Otherwise it throws
 * a NullPointerException carrying the resource name of the first missing ID.
 */
package com.calverex.smart.activator.ui.kit.databinding;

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

import com.calverex.smart.activator.ui.kit.R;

public final class PopListPrimarySecondaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvBand;

  @NonNull
  public final TextView tvName;

  private PopListPrimarySecondaryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTip, @NonNull TextView tvBand, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.tvBand = tvBand;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopListPrimarySecondaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopListPrimarySecondaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the explicit addView below is the only
    // attachment; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.pop_list_primary_secondary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopListPrimarySecondaryItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the ID whose lookup returned null; for example, if tvBand is absent,
    // the message reports R.id.tvBand and tvName is never looked up.
    missingId: {
      id = R.id.iv_tip;
      ImageView ivTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tvBand;
      TextView tvBand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBand == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout, or this cast throws ClassCastException.
      return new PopListPrimarySecondaryItemBinding((LinearLayout) rootView, ivTip, tvBand, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
