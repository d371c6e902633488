/*
 * Binds the activity_auth_manager_list layout: a LinearLayout root holding a Button, a
 * ClearableEditText, a LinearLayout, a RelativeLayout and a TextView. The inflate overloads
 * inflate the layout detached, optionally attach it, and delegate to bind. bind searches for the
 * five children in a fixed order and constructs the binding only when all are found, so every
 * public field is non-null. A missing child ends the search and raises NullPointerException naming
 * it.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.main.R;

public final class ActivityAuthManagerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ClearableEditText etName;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final TextView tvAdd;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, both of which
   * validate every view first.
   */
  private ActivityAuthManagerListBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull ClearableEditText etName, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout rlList, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etName = etName;
    this.llBottom = llBottom;
    this.rlList = rlList;
    this.tvAdd = tvAdd;
  }

  /**
   * The return type is narrowed from View to LinearLayout, matching the cast performed in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the parent is used only to resolve the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_auth_manager_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthManagerListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is btnNext, etName, llBottom, rlList, tvAdd. If etName were missing, id would hold
    // R.id.etName at the break, and the three later views would never be searched.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etName;
      ClearableEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rlList;
      RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a LinearLayout.
      return new ActivityAuthManagerListBinding((LinearLayout) rootView, btnNext, etName, llBottom,
          rlList, tvAdd);
    }
    // The resource name of the first missing view is appended to the message, so a layout change
    // that drops an ID is easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
