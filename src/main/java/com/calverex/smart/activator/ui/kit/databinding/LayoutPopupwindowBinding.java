/*
 * Binds the views of the layout_popupwindow layout to typed fields. The two-argument inflate
 * builds the view tree without attaching it and then calls bind. bind looks up three TextViews by
 * ID through ViewBindings.a and wraps them with the root, cast to a FrameLayout. A null lookup
 * stops binding and throws a NullPointerException that names the missing resource, so callers get
 * either a fully populated binding or an exception.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class LayoutPopupwindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView2;

  @NonNull
  public final TextView btnManual;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final TextView tvTimeoutTips;

  private LayoutPopupwindowBinding(@NonNull FrameLayout rootView, @NonNull TextView btnManual,
      @NonNull TextView btnTryAgain, @NonNull TextView tvTimeoutTips) {
    this.rootView2 = rootView;
    this.btnManual = btnManual;
    this.btnTryAgain = btnTryAgain;
    this.tvTimeoutTips = tvTimeoutTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView2;
  }

  @NonNull
  public static LayoutPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies LayoutParams; attaching
    // happens below, and passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing ID, so
    // the exception names the first view that is absent.
    missingId: {
      id = R.id.btn_manual;
      TextView btnManual = (TextView) ViewBindings.a(id, rootView);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      TextView btnTryAgain = (TextView) ViewBindings.a(id, rootView);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_timeout_tips;
      TextView tvTimeoutTips = (TextView) ViewBindings.a(id, rootView);
      if (tvTimeoutTips == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutPopupwindowBinding((FrameLayout) rootView, btnManual, btnTryAgain,
          tvTimeoutTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
