/*
 * Binds the item_carousel_textview layout, whose root is itself a single TextView, so the binding
 * holds only that view and getRoot returns it typed as TextView.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.search.result.R;

public final class ItemCarouselTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCarouselTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselTextviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the root is a TextView; any other view type throws ClassCastException here.
    return new ItemCarouselTextviewBinding((TextView) rootView);
  }

  @NonNull
  public static ItemCarouselTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params still come from parent, then adds the view by
    // hand; with attachToParent true a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.item_carousel_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
