/*
 * Binds the activator_auto_scan_two_line_title layout. inflate expands the layout and passes its
 * root to bind, which finds the subtitle and title views and wraps them with the root in an
 * immutable binding. The root LinearLayout is itself exposed as llTwoLineTitle, and bind throws if
 * either child is absent.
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
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView;

/**
 * 布局 activator_auto_scan_two_line_title 的视图绑定类，持有其中各视图的引用。
 */
public final class ActivatorAutoScanTwoLineTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTwoLineTitle;

  @NonNull
  public final EPromotionTitleTextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes each argument only after it has been
   * found non-null.
   */
  private ActivatorAutoScanTwoLineTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTwoLineTitle, @NonNull EPromotionTitleTextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llTwoLineTitle = llTwoLineTitle;
    this.tvSubTitle = tvSubTitle;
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
  public static ActivatorAutoScanTwoLineTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanTwoLineTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_auto_scan_two_line_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanTwoLineTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first and with no lookup, since the root is llTwoLineTitle. A root that is not a
      // LinearLayout fails here with ClassCastException before any child is checked.
      LinearLayout llTwoLineTitle = (LinearLayout) rootView;

      // id is set before each lookup so the failure path can name the missing view. tvSubTitle is
      // checked before tvTitle, so if both are absent the message names tvSubTitle.
      id = R.id.tvSubTitle;
      EPromotionTitleTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorAutoScanTwoLineTitleBinding((LinearLayout) rootView, llTwoLineTitle,
          tvSubTitle, tvTitle);
    }
    // Example: a layout lacking tvTitle produces a NullPointerException whose message is the fixed
    // prefix followed by the resource name of tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
