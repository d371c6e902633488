/*
 * Binds the sku_item_room layout, whose root view is itself a TextView, so the root and the
 * tvLevelName field are the same object. Both inflate overloads inflate the layout and hand the
 * view to bind, which only casts it.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.group.R;

public final class SkuItemRoomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLevelName;

  private SkuItemRoomBinding(@NonNull TextView rootView, @NonNull TextView tvLevelName) {
    this.rootView = rootView;
    this.tvLevelName = tvLevelName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards, so bind always
    // receives the layout's own root rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.sku_item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemRoomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the text view; a root of any other type makes
    // this cast throw ClassCastException.
    TextView tvLevelName = (TextView) rootView;

    return new SkuItemRoomBinding((TextView) rootView, tvLevelName);
  }
}
