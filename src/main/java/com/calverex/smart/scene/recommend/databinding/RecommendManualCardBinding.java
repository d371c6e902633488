/*
 * Binds the recommend_manual_card layout, a CardView root with an icon, a right-hand image, an
 * inner ConstraintLayout and a title. bind looks up the four children by id in that order and
 * casts each one to its declared class; three of these classes come from the
 * com.calverex.smart.widget package. The first id it cannot find ends the lookup and is named in a
 * NullPointerException, so a binding exists only when all four views are present. inflate adds the
 * root to a parent only when asked.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class RecommendManualCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ThingSimpleDraweeView imgSdvIcon;

  @NonNull
  public final ThingImageView ivRightIcon;

  /**
   * An inner container found by id under root_content, separate from the CardView that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final ThingTextView tvTitle;

  private RecommendManualCardBinding(@NonNull CardView rootView,
      @NonNull ThingSimpleDraweeView imgSdvIcon, @NonNull ThingImageView ivRightIcon,
      @NonNull ConstraintLayout rootContent, @NonNull ThingTextView tvTitle) {
    this.rootView = rootView;
    this.imgSdvIcon = imgSdvIcon;
    this.ivRightIcon = ivRightIcon;
    this.rootContent = rootContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendManualCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendManualCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the CardView root and not the parent; parent is passed only
    // so layout params are built.
    View root = inflater.inflate(R.layout.recommend_manual_card, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendManualCardBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.img_sdv_icon;
      ThingSimpleDraweeView imgSdvIcon = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgSdvIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ThingImageView ivRightIcon = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.root_content;
      ConstraintLayout rootContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The view under tv_title must be a ThingTextView; a plain TextView there would fail this
      // cast with ClassCastException.
      ThingTextView tvTitle = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView must be a CardView or this cast
      // throws ClassCastException.
      return new RecommendManualCardBinding((CardView) rootView, imgSdvIcon, ivRightIcon,
          rootContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
