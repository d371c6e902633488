/*
 * Binds the eaa variant of the no-family layout to the same set of typed fields as the no-family
 * binding, with the same lookup order and the same rules. inflate builds the view tree from its
 * own layout resource and hands the root to bind. bind resolves five children by id, uses the
 * LinearLayout root itself as the background field, and throws for the first missing child. Only
 * the layout resource differs, so both layouts must keep these ids and view types for the two
 * bindings to work.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.family.main.view.R;

public final class FamilyActivityNoFamilyEaaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFamilyCreate;

  /**
   * The layout must declare this id as a LottieAnimationView or a subclass; a plain image view
   * makes the cast in bind throw.
   */
  @NonNull
  public final LottieAnimationView ivFamilyRemove;

  /**
   * The same object as rootView; bind assigns both from the single root.
   */
  @NonNull
  public final LinearLayout llNoFamilyBg;

  @NonNull
  public final TextView tvFamilyCreateRetry;

  @NonNull
  public final TextView tvFamilyCreateTips;

  @NonNull
  public final TextView tvFamilyRemoveTips;

  private FamilyActivityNoFamilyEaaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFamilyCreate, @NonNull LottieAnimationView ivFamilyRemove,
      @NonNull LinearLayout llNoFamilyBg, @NonNull TextView tvFamilyCreateRetry,
      @NonNull TextView tvFamilyCreateTips, @NonNull TextView tvFamilyRemoveTips) {
    this.rootView = rootView;
    this.ivFamilyCreate = ivFamilyCreate;
    this.ivFamilyRemove = ivFamilyRemove;
    this.llNoFamilyBg = llNoFamilyBg;
    this.tvFamilyCreateRetry = tvFamilyCreateRetry;
    this.tvFamilyCreateTips = tvFamilyCreateTips;
    this.tvFamilyRemoveTips = tvFamilyRemoveTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityNoFamilyEaaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without parent-based layout params, so the
    // caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityNoFamilyEaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only line that differs in behavior from the no-family binding: it inflates the
    // eaa layout resource.
    View root = inflater.inflate(R.layout.family_activity_no_family_eaa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityNoFamilyEaaBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups follow field order, and the first null ends the block with id naming that view.
    missingId: {
      id = R.id.iv_family_create;
      ImageView ivFamilyCreate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCreate == null) {
        break missingId;
      }

      id = R.id.iv_family_remove;
      LottieAnimationView ivFamilyRemove = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyRemove == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById looks only at descendants. No lookup
      // or null check is needed, and id is left unchanged.
      LinearLayout llNoFamilyBg = (LinearLayout) rootView;

      id = R.id.tv_family_create_retry;
      TextView tvFamilyCreateRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCreateRetry == null) {
        break missingId;
      }

      id = R.id.tv_family_create_tips;
      TextView tvFamilyCreateTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCreateTips == null) {
        break missingId;
      }

      id = R.id.tv_family_remove_tips;
      TextView tvFamilyRemoveTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyRemoveTips == null) {
        break missingId;
      }

      // Reaching this return means all five lookups succeeded and the root is a LinearLayout.
      return new FamilyActivityNoFamilyEaaBinding((LinearLayout) rootView, ivFamilyCreate,
          ivFamilyRemove, llNoFamilyBg, tvFamilyCreateRetry, tvFamilyCreateTips,
          tvFamilyRemoveTips);
    }
    // For example, if tv_family_create_tips is the first id not found, id still holds it here, the
    // message names it, and the remove-tips lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
