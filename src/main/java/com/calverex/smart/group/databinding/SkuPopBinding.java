/*
 * Binds the sku_pop layout: a ConstraintLayout root holding a second ConstraintLayout, an
 * ImageView, a RecyclerView and three TextViews, each exposed as a final field. inflate inflates
 * the layout unattached, optionally adds it to the parent, and passes it to bind. bind looks up
 * every child by ID and throws as soon as one is absent, so a returned binding has every field
 * set. The root field and getRoot refer to the same view.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class SkuPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rlSKU;

  /**
   * Same object as rootView; bind casts the root view itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvPopName;

  @NonNull
  public final TextView tvSKUConfirm;

  @NonNull
  public final TextView tvSKUResume;

  private SkuPopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivClose, @NonNull RecyclerView rlSKU, @NonNull ConstraintLayout root,
      @NonNull TextView tvPopName, @NonNull TextView tvSKUConfirm, @NonNull TextView tvSKUResume) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.rlSKU = rlSKU;
    this.root = root;
    this.tvPopName = tvPopName;
    this.tvSKUConfirm = tvSKUConfirm;
    this.tvSKUResume = tvSKUResume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by addView after inflating means bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.sku_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuPopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the ID that
    // failed. The code after the block turns that ID into a resource name for the exception.
    // Lookups run in field order and stop at the first missing view.
    missingId: {
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlSKU;
      RecyclerView rlSKU = ViewBindings.findChildViewById(rootView, id);
      if (rlSKU == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so this field can never cause the missing-ID exit.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvPopName;
      TextView tvPopName = ViewBindings.findChildViewById(rootView, id);
      if (tvPopName == null) {
        break missingId;
      }

      id = R.id.tvSKUConfirm;
      TextView tvSKUConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSKUConfirm == null) {
        break missingId;
      }

      id = R.id.tvSKUResume;
      TextView tvSKUResume = ViewBindings.findChildViewById(rootView, id);
      if (tvSKUResume == null) {
        break missingId;
      }

      return new SkuPopBinding((ConstraintLayout) rootView, clRoot, ivClose, rlSKU, root, tvPopName,
          tvSKUConfirm, tvSKUResume);
    }
    // Reached only through a break. For example, a layout without tvSKUConfirm produces a message
    // ending in that ID's full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
