/*
 * Binds the activator_category_search_item layout, a LinearLayout with an icon and a title.
 * inflate expands the layout, and bind checks that both children exist before wrapping them with
 * the root.
 */
package com.calverex.smart.activator.home.entrance.databinding;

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

import com.calverex.smart.activator.home.entrance.R;

/**
 * 布局 activator_category_search_item 的视图绑定类，持有其中各视图的引用。
 */
public final class ActivatorCategorySearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way in is bind, which guarantees both child references are non-null.
   */
  private ActivatorCategorySearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * 获取根布局
   * @return 布局文件的根视图，类型为 {@link LinearLayout}
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivatorCategorySearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied. Pass the parent and false to
    // the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorCategorySearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on the parent, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_category_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorCategorySearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivIcon is checked first, so when both views are absent the error names ivIcon.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root, which throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new ActivatorCategorySearchItemBinding((LinearLayout) rootView, ivIcon, tvTitle);
    }
    // Example: a layout lacking tvTitle gives the message prefix followed by a name of the form
    // package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
