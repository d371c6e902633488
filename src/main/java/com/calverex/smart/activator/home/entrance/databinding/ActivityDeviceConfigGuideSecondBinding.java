/*
 * Binds the activity_device_config_guide_second layout: a LinearLayout root with five required
 * children, among them a CardView, a ConstraintLayout and a ScrollViewPager from the uispecs
 * component package. inflate builds the tree from that resource and passes the root to bind, which
 * looks each child up by id and keeps typed references in final fields. Any absent id stops bind
 * with a NullPointerException naming it, so a returned binding always holds all five views.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class ActivityDeviceConfigGuideSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewRoot;

  @NonNull
  public final ConstraintLayout clStatusLightView;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final LinearLayout llCircleGuide;

  /**
   * Found with the ll_content id but typed ScrollViewPager, unlike the LinearLayout under the same
   * id in ActivatorFragmentDeviceListBinding. Each binding searches only its own inflated tree, so
   * the two do not clash.
   */
  @NonNull
  public final ScrollViewPager llContent;

  private ActivityDeviceConfigGuideSecondBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewRoot, @NonNull ConstraintLayout clStatusLightView,
      @NonNull ImageView ivButton, @NonNull LinearLayout llCircleGuide,
      @NonNull ScrollViewPager llContent) {
    this.rootView = rootView;
    this.cardViewRoot = cardViewRoot;
    this.clStatusLightView = clStatusLightView;
    this.ivButton = ivButton;
    this.llCircleGuide = llCircleGuide;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached with the parent supplied gives the root the parent's layout params, while
   * bind still receives the LinearLayout root. addView runs only when attachToParent is true and
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_config_guide_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cardView_root;
      CardView cardViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRoot == null) {
        break missingId;
      }

      id = R.id.cl_status_light_view;
      ConstraintLayout clStatusLightView = ViewBindings.findChildViewById(rootView, id);
      if (clStatusLightView == null) {
        break missingId;
      }

      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.ll_circle_guide;
      LinearLayout llCircleGuide = ViewBindings.findChildViewById(rootView, id);
      if (llCircleGuide == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // findChildViewById returns the view as the declared variable's type, so a view with this id
      // that is not a ScrollViewPager fails with ClassCastException rather than the missing-view
      // error.
      ScrollViewPager llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      return new ActivityDeviceConfigGuideSecondBinding((LinearLayout) rootView, cardViewRoot,
          clStatusLightView, ivButton, llCircleGuide, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
