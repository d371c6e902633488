/*
 * Wraps the sku_item_grid layout, whose root is itself a RecyclerView, so there are no child
 * lookups: bind casts the root and stores it twice.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.group.R;

public final class SkuItemGridBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as rootView, so getRoot() and gridRoom always refer to one view.
   */
  @NonNull
  public final RecyclerView gridRoom;

  private SkuItemGridBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView gridRoom) {
    this.rootView = rootView;
    this.gridRoom = gridRoom;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sku_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemGridBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass the casts, which accept null, and yield a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView gridRoom = (RecyclerView) rootView;

    return new SkuItemGridBinding((RecyclerView) rootView, gridRoom);
  }
}
