/*
 * Binds the item_circle_imageview layout, whose root is itself an ImageView, so the root and
 * ivItemCircle are the same object. Unlike the other bindings, bind performs no child lookup.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.home.entrance.R;

public final class ItemCircleImageviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivItemCircle;

  private ItemCircleImageviewBinding(@NonNull ImageView rootView, @NonNull ImageView ivItemCircle) {
    this.rootView = rootView;
    this.ivItemCircle = ivItemCircle;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the ImageView root and not the parent.
    View root = inflater.inflate(R.layout.item_circle_imageview, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleImageviewBinding bind(@NonNull View rootView) {
    // An explicit check gives a null root a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a root of any other type fails with ClassCastException.
    ImageView ivItemCircle = (ImageView) rootView;

    return new ItemCircleImageviewBinding((ImageView) rootView, ivItemCircle);
  }
}
