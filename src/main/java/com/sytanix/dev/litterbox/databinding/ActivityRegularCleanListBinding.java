/*
 * Gives typed access to six child views of the activity_regular_clean_list layout, including a
 * Button, a CheckBox and two TextViews. The inflate overloads create the tree and delegate to
 * bind, which checks every view in a fixed order before building the instance. A missing view
 * stops construction with a NullPointerException whose message carries that view's resource name,
 * so no instance ever has a null field.
 */
package com.sytanix.dev.litterbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.litterbox.R;

public final class ActivityRegularCleanListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbToggle;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvTopTip;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Reachable only from bind, after all six lookups have succeeded.
   */
  private ActivityRegularCleanListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull CheckBox cbToggle, @NonNull LinearLayout llBottom, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvTopTip, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbToggle = cbToggle;
    this.llBottom = llBottom;
    this.rlTop = rlTop;
    this.tvTopTip = tvTopTip;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegularCleanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only when attachToParent is true. Passing a
   * parent with attachToParent false still shapes the root's layout params without adding it.
   */
  @NonNull
  public static ActivityRegularCleanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_regular_clean_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block acts as an early exit. Every failed lookup breaks out with id already set to
   * the view it was searching for.
   */
  @NonNull
  public static ActivityRegularCleanListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The CheckBox is matched by ID alone. A view with this ID but a type other than CheckBox is
      // not caught here and fails only when the result is assigned.
      id = R.id.cbToggle;
      CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tvTopTip;
      TextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so this binding can only wrap trees whose top view has
      // that type.
      return new ActivityRegularCleanListBinding((RelativeLayout) rootView, btnNext, cbToggle,
          llBottom, rlTop, tvTopTip, tvTopTitle);
    }
    // For example, if rlTop is absent, id still equals R.id.rlTop here, and the exception message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
