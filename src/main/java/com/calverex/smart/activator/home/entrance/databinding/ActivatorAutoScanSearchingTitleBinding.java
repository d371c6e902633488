/*
 * Binds the activator_auto_scan_searching_title layout to typed view references. inflate expands
 * the layout resource, optionally adds it to a parent, and hands the root to bind. bind looks up
 * each required child and builds an immutable binding. The root LinearLayout is also exposed as
 * llSearching, so only the icon and the tip views are searched for. If a child is missing, or the
 * root is not a LinearLayout, bind throws instead of returning a partial binding.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView;

/**
 * 布局 activator_auto_scan_searching_title 的视图绑定类，持有其中各视图的引用。
 */
public final class ActivatorAutoScanSearchingTitleBinding implements ViewBinding {
  /**
   * Same object as llSearching, kept here so getRoot can return it as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchingIcon;

  @NonNull
  public final LinearLayout llSearching;

  @NonNull
  public final EPromotionTitleTextView tvSearchingTip;

  private ActivatorAutoScanSearchingTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSearchingIcon, @NonNull LinearLayout llSearching,
      @NonNull EPromotionTitleTextView tvSearchingTip) {
    this.rootView = rootView;
    this.ivSearchingIcon = ivSearchingIcon;
    this.llSearching = llSearching;
    this.tvSearchingTip = tvSearchingTip;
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
  public static ActivatorAutoScanSearchingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until the caller adds the view
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanSearchingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root. Attachment is always
    // false here and is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_auto_scan_searching_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanSearchingTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the first
    // view not found, in the order checked.
    missingId: {
      id = R.id.ivSearchingIcon;
      ImageView ivSearchingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchingIcon == null) {
        break missingId;
      }

      // Not searched for, because the root itself is llSearching. The cast throws
      // ClassCastException if bind is given a view of another type.
      LinearLayout llSearching = (LinearLayout) rootView;

      id = R.id.tvSearchingTip;
      EPromotionTitleTextView tvSearchingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingTip == null) {
        break missingId;
      }

      return new ActivatorAutoScanSearchingTitleBinding((LinearLayout) rootView, ivSearchingIcon,
          llSearching, tvSearchingTip);
    }
    // Turns the id into its resource name. For example, a missing tip gives a message ending in a
    // name of the form package:id/tvSearchingTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
