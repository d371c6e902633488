/*
 * Binds the no-family screen layout, whose LinearLayout root is also exposed as the background
 * field. inflate creates the view tree and passes it to bind. bind looks up the create image, the
 * remove animation and three text views by id, takes the background directly from the root, and
 * throws for the first required child it cannot find.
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

public final class FamilyActivityNoFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFamilyCreate;

  /**
   * Typed as a LottieAnimationView even though its name suggests an image; if the layout declares
   * a plain image view under this id, the cast in bind throws.
   */
  @NonNull
  public final LottieAnimationView ivFamilyRemove;

  /**
   * Holds the same object as rootView, so it and getRoot always refer to one view.
   */
  @NonNull
  public final LinearLayout llNoFamilyBg;

  @NonNull
  public final TextView tvFamilyCreateRetry;

  @NonNull
  public final TextView tvFamilyCreateTips;

  @NonNull
  public final TextView tvFamilyRemoveTips;

  /**
   * Private; instances come only from bind, which supplies every argument after its null checks.
   */
  private FamilyActivityNoFamilyBinding(@NonNull LinearLayout rootView,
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
  public static FamilyActivityNoFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityNoFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; the root is attached below only when
    // attachToParent is true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_no_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityNoFamilyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Child lookups stop at the first null, so a layout missing several ids reports only the
    // earliest in this order.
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

      // The background is the root itself. findChildViewById searches only beneath rootView, so a
      // lookup would not find it. It is taken by a cast, which needs no null check and does not
      // change id.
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

      // rootView is cast to LinearLayout a second time here; both casts succeed or fail together.
      return new FamilyActivityNoFamilyBinding((LinearLayout) rootView, ivFamilyCreate,
          ivFamilyRemove, llNoFamilyBg, tvFamilyCreateRetry, tvFamilyCreateTips,
          tvFamilyRemoveTips);
    }
    // The message uses the full resource name of the id that failed, resolved through the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
