/*
 * Binds the activity_splash layout: a RelativeLayout root containing one ImageView. inflate
 * creates the tree and bind confirms the image is present, so holders of the binding can use both
 * the root and the image without further checks.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from a snake_case resource id that differs in form from this camelCase field name. The
   * lookup goes by id, so renaming the field does not change which view it receives.
   */
  @NonNull
  public final ImageView ivLogoFrigidaire;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLogoFrigidaire) {
    this.rootView = rootView;
    this.ivLogoFrigidaire = ivLogoFrigidaire;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_logo_frigidaire;
      ImageView ivLogoFrigidaire = ViewBindings.findChildViewById(rootView, id);
      // If the image is absent, control leaves the block with id still set, and the exception
      // names that resource.
      if (ivLogoFrigidaire == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, ivLogoFrigidaire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
