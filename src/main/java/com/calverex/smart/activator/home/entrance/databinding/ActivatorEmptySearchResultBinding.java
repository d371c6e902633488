/*
 * Binds the activator_empty_search_result layout, a LinearLayout with one required TextView for
 * the empty message. inflate expands the layout, and bind wraps the root and that view, throwing
 * if the view is absent.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

/**
 * 布局 activator_empty_search_result 的视图绑定类，持有其中各视图的引用。
 */
public final class ActivatorEmptySearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Private, so instances come only from bind, after tvEmptyMessage has been found.
   */
  private ActivatorEmptySearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.tvEmptyMessage = tvEmptyMessage;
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
  public static ActivatorEmptySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorEmptySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is done by addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activator_empty_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorEmptySearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always means tvEmptyMessage is missing.
      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new ActivatorEmptySearchResultBinding((LinearLayout) rootView, tvEmptyMessage);
    }
    // The resource name makes the message readable, for example ending with a name of the form
    // package:id/tvEmptyMessage instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
