/*
 * Wraps an inflated item_space_large_card_standard_view layout and exposes its six required child
 * views as typed final fields, so callers avoid repeated lookups and casts. Both inflate overloads
 * end in bind. bind looks up each child by ID below the root, then either builds the binding or
 * throws an error that names the first ID it could not find. The binding holds view references
 * only and keeps no other state, and once bind returns, every field is non-null.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;
import com.calverex.smart.widget.ThingImageView;

public final class ItemSpaceLargeCardStandardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeftMask;

  @NonNull
  public final ThingImageView ivPull;

  @NonNull
  public final ImageView ivRightMask;

  @NonNull
  public final LoadMoreRecyclerView loadMoreRecycler;

  @NonNull
  public final ThingImageView tvTips;

  @NonNull
  public final RelativeLayout viewmore;

  private ItemSpaceLargeCardStandardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeftMask, @NonNull ThingImageView ivPull,
      @NonNull ImageView ivRightMask, @NonNull LoadMoreRecyclerView loadMoreRecycler,
      @NonNull ThingImageView tvTips, @NonNull RelativeLayout viewmore) {
    this.rootView = rootView;
    this.ivLeftMask = ivLeftMask;
    this.ivPull = ivPull;
    this.ivRightMask = ivRightMask;
    this.loadMoreRecycler = loadMoreRecycler;
    this.tvTips = tvTips;
    this.viewmore = viewmore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardStandardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardStandardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent still
    // supplies layout params for the root, and attaching is done by hand on the next lines, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_space_large_card_standard_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardStandardViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID being sought,
    // so the error below can name it.
    missingId: {
      id = R.id.iv_left_mask;
      // findChildViewById searches the root's descendants, not the root itself. The cast assumes
      // the layout declares this ID on an ImageView; a view of another type would fail with
      // ClassCastException instead of the missing-ID error.
      ImageView ivLeftMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMask == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ThingImageView ivPull = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.iv_right_mask;
      ImageView ivRightMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightMask == null) {
        break missingId;
      }

      id = R.id.load_more_recycler;
      LoadMoreRecyclerView loadMoreRecycler = (LoadMoreRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreRecycler == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      ThingImageView tvTips = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewmore;
      RelativeLayout viewmore = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind fails with ClassCastException if it is
      // handed any other kind of view.
      return new ItemSpaceLargeCardStandardViewBinding((ConstraintLayout) rootView, ivLeftMask,
          ivPull, ivRightMask, loadMoreRecycler, tvTips, viewmore);
    }
    // Reached only through a break. For example, if iv_pull is absent, id still holds R.id.iv_pull
    // and its full resource name goes into the message. Lookups stop at the first missing view, so
    // only one ID is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
