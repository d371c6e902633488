/*
 * Binds the pull layout, a FrameLayout root with seven required children: two ImageViews, a
 * LinearLayout, a RecyclerView and three TextViews. The inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each child by id in a fixed order and stops at the first
 * one absent, turning that id into an exception message. A holder is therefore built only when
 * every field is present, and the root is cast only after all lookups succeed.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class PullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llPreInAI;

  @NonNull
  public final RecyclerView rvAIInfo;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvCloseAI;

  @NonNull
  public final TextView tvInAI;

  private PullBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLight,
      @NonNull ImageView ivPull, @NonNull LinearLayout llPreInAI, @NonNull RecyclerView rvAIInfo,
      @NonNull TextView tip, @NonNull TextView tvCloseAI, @NonNull TextView tvInAI) {
    this.rootView = rootView;
    this.ivLight = ivLight;
    this.ivPull = ivPull;
    this.llPreInAI = llPreInAI;
    this.rvAIInfo = rvAIInfo;
    this.tip = tip;
    this.tvCloseAI = tvCloseAI;
    this.tvInAI = tvInAI;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so bind runs on the bare root either way; with attachToParent
    // true the root is then added to parent, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.pull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id reported in the exception.
    int id;
    // Lookups run in field order; with ivLight and ivPull present but llPreInAI missing, the break
    // leaves id at R.id.llPreInAI and the last four children are never searched.
    missingId: {
      id = R.id.ivLight;
      ImageView ivLight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.ivPull;
      ImageView ivPull = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.llPreInAI;
      LinearLayout llPreInAI = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPreInAI == null) {
        break missingId;
      }

      id = R.id.rvAIInfo;
      RecyclerView rvAIInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAIInfo == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tvCloseAI;
      TextView tvCloseAI = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAI == null) {
        break missingId;
      }

      id = R.id.tvInAI;
      TextView tvInAI = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInAI == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout passes all seven lookups
      // and then throws ClassCastException instead of the missing-view error.
      return new PullBinding((FrameLayout) rootView, ivLight, ivPull, llPreInAI, rvAIInfo, tip,
          tvCloseAI, tvInAI);
    }
    // getResourceName yields the full package:type/entry name, which is what the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
