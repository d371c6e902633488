/*
 * Wraps the activity_edit_name layout in typed references: inflate builds the view tree and passes
 * its RelativeLayout root to bind. Before it creates the holder, bind requires four children: a
 * CommonButton, a ClearableEditText, a LinearLayout and a TextView. Both inflate overloads end in
 * bind, so the same checks guard fresh inflation and binding an existing tree.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.baseui.view.CommonButton;
import com.sytanix.main.R;

public final class ActivityEditNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonButton btnNext;

  @NonNull
  public final ClearableEditText etName;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvNameTip;

  private ActivityEditNameBinding(@NonNull RelativeLayout rootView, @NonNull CommonButton btnNext,
      @NonNull ClearableEditText etName, @NonNull LinearLayout llBottom,
      @NonNull TextView tvNameTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etName = etName;
    this.llBottom = llBottom;
    this.tvNameTip = tvNameTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; keeping attachToRoot false makes inflate return
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_edit_name, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnNext;
      CommonButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etName;
      // Example: if btnNext is found but etName is not, id is R.id.etName at the break, so the
      // message names etName, and llBottom and tvNameTip are not searched.
      ClearableEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tvNameTip;
      TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityEditNameBinding((RelativeLayout) rootView, btnNext, etName, llBottom,
          tvNameTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
