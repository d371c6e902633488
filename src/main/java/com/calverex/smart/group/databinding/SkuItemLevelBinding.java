/*
 * Wraps the sku_item_level layout, whose root is a single TextView. bind casts that root and uses
 * it both as the root and as tvLevelName.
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

public final class SkuItemLevelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so text set here is what getRoot() shows.
   */
  @NonNull
  public final TextView tvLevelName;

  private SkuItemLevelBinding(@NonNull TextView rootView, @NonNull TextView tvLevelName) {
    this.rootView = rootView;
    this.tvLevelName = tvLevelName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the TextView root is what gets bound. addView attaches it only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.sku_item_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemLevelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting null succeeds in Java, which is why the null check above comes first. A root that is
    // not a TextView throws ClassCastException here.
    TextView tvLevelName = (TextView) rootView;

    return new SkuItemLevelBinding((TextView) rootView, tvLevelName);
  }
}
