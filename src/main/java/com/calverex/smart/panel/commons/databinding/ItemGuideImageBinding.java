/*
 * Binds the item_guide_image layout, which is a single ImageView with no children, so bind needs
 * no id lookup and both fields point at the inflated view itself.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.panel.commons.R;

public final class ItemGuideImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same ImageView as rootView; the layout has no separate child for the image.
   */
  @NonNull
  public final ImageView guideImage;

  private ItemGuideImageBinding(@NonNull ImageView rootView, @NonNull ImageView guideImage) {
    this.rootView = rootView;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_guide_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideImageBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and yield a holder with null fields, so this explicit
    // check is what makes a null root fail, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView guideImage = (ImageView) rootView;

    return new ItemGuideImageBinding((ImageView) rootView, guideImage);
  }
}
