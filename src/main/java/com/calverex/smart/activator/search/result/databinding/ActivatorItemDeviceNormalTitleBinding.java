/*
 * Binds the activator_item_device_normal_title layout, rooted at a RelativeLayout, to a Lottie
 * loadingView, the tvAddAll and tvContent text views, and the root itself. bind looks up the three
 * children by id and reuses the root, cast to RelativeLayout, as mRootView. It throws a
 * NullPointerException naming the first child id that is missing.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.search.result.R;

public final class ActivatorItemDeviceNormalTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * The same object as the private rootView, exposed as a public field in addition to getRoot().
   */
  @NonNull
  public final RelativeLayout mRootView;

  @NonNull
  public final TextView tvAddAll;

  @NonNull
  public final TextView tvContent;

  private ActivatorItemDeviceNormalTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull RelativeLayout mRootView,
      @NonNull TextView tvAddAll, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.mRootView = mRootView;
    this.tvAddAll = tvAddAll;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activator_item_device_normal_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it has no id check and can never be the view
      // reported as missing.
      RelativeLayout mRootView = (RelativeLayout) rootView;

      id = R.id.tvAddAll;
      TextView tvAddAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddAll == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and mRootView; the cast requires a RelativeLayout
      // root.
      return new ActivatorItemDeviceNormalTitleBinding((RelativeLayout) rootView, loadingView,
          mRootView, tvAddAll, tvContent);
    }
    // If loadingView is found but tvAddAll is not, id is R.id.tvAddAll when the break jumps here,
    // and tvContent is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
