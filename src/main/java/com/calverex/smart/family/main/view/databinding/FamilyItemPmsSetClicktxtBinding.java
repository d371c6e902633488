/*
 * Binds a layout whose whole content is a single AdaptiveItemView. Because the root is that view,
 * bind performs no child lookups and cannot fail on a missing ID. It only checks the root for null
 * and casts it. The inflate overloads create the view and delegate to bind as usual.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

public final class FamilyItemPmsSetClicktxtBinding implements ViewBinding {
  @NonNull
  private final AdaptiveItemView rootView;

  @NonNull
  public final AdaptiveItemView aiv;

  private FamilyItemPmsSetClicktxtBinding(@NonNull AdaptiveItemView rootView,
      @NonNull AdaptiveItemView aiv) {
    this.rootView = rootView;
    this.aiv = aiv;
  }

  @Override
  @NonNull
  public AdaptiveItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemPmsSetClicktxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemPmsSetClicktxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the addView below attaches the view when
    // requested.
    View root = inflater.inflate(R.layout.family_item_pms_set_clicktxt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyItemPmsSetClicktxtBinding bind(@NonNull View rootView) {
    // Explicit null guard, since no child lookup exists here that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The aiv field is the root cast to its own type, so aiv and getRoot() return the same object.
    AdaptiveItemView aiv = (AdaptiveItemView) rootView;

    return new FamilyItemPmsSetClicktxtBinding((AdaptiveItemView) rootView, aiv);
  }
}
