/*
 * Binds the views of the security_message_alarm_header layout, whose root is a RelativeLayout, to
 * typed final fields. The inflate overloads build the layout and pass its root to bind. bind
 * resolves five children by id in a fixed order and constructs the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class SecurityMessageAlarmHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final CheckBoxWithAnim ivSelect;

  @NonNull
  public final LinearLayout llMessageSelect;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  private SecurityMessageAlarmHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEdit, @NonNull CheckBoxWithAnim ivSelect,
      @NonNull LinearLayout llMessageSelect, @NonNull TextView tvEdit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivSelect = ivSelect;
    this.llMessageSelect = llMessageSelect;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind always gets the layout's own root. A non-null parent only
    // supplies layout params, and it is required when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.security_message_alarm_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAlarmHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup casts to the declared field type, so a view that exists under the expected id
    // but has another class throws ClassCastException rather than the missing-view error below.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_select;
      CheckBoxWithAnim ivSelect = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_message_select;
      LinearLayout llMessageSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessageSelect == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found; a root of another type
      // fails here with a ClassCastException.
      return new SecurityMessageAlarmHeaderBinding((RelativeLayout) rootView, ivEdit, ivSelect,
          llMessageSelect, tvEdit, tvTitle);
    }
    // id holds the last value assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
