/*
 * Binds the verification code input layout: a RelativeLayout root with a clearable code field, a
 * CountDownButton, a label and a divider. inflate builds the resource and hands the root to bind,
 * which looks up the four children in order and throws naming the first one missing. getRoot
 * returns the root so callers can place it.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.usercenter.R;
import com.sytanix.usercenter.ui.view.CountDownButton;

public final class LayoutInputVfcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText etVfCode;

  /**
   * If the view found under this id in bind is not a CountDownButton, the assignment there throws
   * ClassCastException.
   */
  @NonNull
  public final CountDownButton tvGetVfCode;

  @NonNull
  public final TextView tvVfCodeTag;

  @NonNull
  public final View vLine;

  private LayoutInputVfcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText etVfCode, @NonNull CountDownButton tvGetVfCode,
      @NonNull TextView tvVfCodeTag, @NonNull View vLine) {
    this.rootView = rootView;
    this.etVfCode = etVfCode;
    this.tvGetVfCode = tvGetVfCode;
    this.tvVfCodeTag = tvVfCodeTag;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputVfcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputVfcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; with attachToParent true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_input_vfcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputVfcodeBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported: with both etVfCode and vLine missing, the
    // message names etVfCode.
    missingId: {
      id = R.id.etVfCode;
      ClearableEditText etVfCode = ViewBindings.findChildViewById(rootView, id);
      if (etVfCode == null) {
        break missingId;
      }

      id = R.id.tvGetVfCode;
      CountDownButton tvGetVfCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVfCode == null) {
        break missingId;
      }

      id = R.id.tvVfCodeTag;
      TextView tvVfCodeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVfCodeTag == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutInputVfcodeBinding((RelativeLayout) rootView, etVfCode, tvGetVfCode,
          tvVfCodeTag, vLine);
    }
    // getResourceName resolves the numeric id to its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
