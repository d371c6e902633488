/*
 * Binds the item_ai_info layout, whose root ConstraintLayout holds a SimpleDraweeView and a
 * TextView, into typed fields. Both inflate overloads lead into bind, which resolves the children
 * by id. It either builds the holder or throws an exception naming the first id it could not find.
 * getRoot hands back the inflated root so it can be placed in a parent or adapter.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.panel.commons.R;

public final class ItemAiInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, held a second time as a public field; bind sets both from the one
   * cast of the root.
   */
  @NonNull
  public final ConstraintLayout aiRoot;

  @NonNull
  public final SimpleDraweeView ivAI;

  @NonNull
  public final TextView tvAIName;

  private ItemAiInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout aiRoot,
      @NonNull SimpleDraweeView ivAI, @NonNull TextView tvAIName) {
    this.rootView = rootView;
    this.aiRoot = aiRoot;
    this.ivAI = ivAI;
    this.tvAIName = tvAIName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false and is done by addView below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_ai_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiInfoBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id reported in the exception.
    ConstraintLayout aiRoot = (ConstraintLayout) rootView;
    int id;
    // Each lookup writes its id before searching, so a break leaves id on the view that failed: if
    // ivAI is found but tvAIName is not, the message names tvAIName and the holder is never built.
    missingId: {
      id = R.id.ivAI;
      SimpleDraweeView ivAI = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivAI == null) {
        break missingId;
      }

      id = R.id.tvAIName;
      TextView tvAIName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAIName == null) {
        break missingId;
      }

      return new ItemAiInfoBinding((ConstraintLayout) rootView, aiRoot, ivAI, tvAIName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
