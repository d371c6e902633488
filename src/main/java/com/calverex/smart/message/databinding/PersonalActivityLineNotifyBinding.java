/*
 * Binds the personal_activity_line_notify layout by resolving five children under its
 * ConstraintLayout root: a plain View, a Fresco SimpleDraweeView, a RecyclerView and two
 * TextViews. inflate produces the root, and bind performs the lookups in declaration order,
 * building the binding only when none is missing. The constructor is private, so every instance
 * passes through bind, and bind checks every child for null before passing it in.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class PersonalActivityLineNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Requires the Fresco SimpleDraweeView class at R.id.iv_line_icon. A plain ImageView there fails
   * the cast in bind.
   */
  @NonNull
  public final SimpleDraweeView ivLineIcon;

  @NonNull
  public final RecyclerView rvLineSwitch;

  @NonNull
  public final TextView tvLineTips;

  @NonNull
  public final TextView tvLineTipsDesc;

  private PersonalActivityLineNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull SimpleDraweeView ivLineIcon,
      @NonNull RecyclerView rvLineSwitch, @NonNull TextView tvLineTips,
      @NonNull TextView tvLineTipsDesc) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivLineIcon = ivLineIcon;
    this.rvLineSwitch = rvLineSwitch;
    this.tvLineTips = tvLineTips;
    this.tvLineTipsDesc = tvLineTipsDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching. The caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately keeps the returned view as the layout
    // root. parent may be null only while attachToParent is false.
    View root = inflater.inflate(R.layout.personal_activity_line_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out here with id naming that view. When every lookup succeeds,
    // bind returns from inside the block.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_line_icon;
      SimpleDraweeView ivLineIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivLineIcon == null) {
        break missingId;
      }

      id = R.id.rv_line_switch;
      RecyclerView rvLineSwitch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLineSwitch == null) {
        break missingId;
      }

      id = R.id.tv_line_tips;
      TextView tvLineTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLineTips == null) {
        break missingId;
      }

      // This is the last lookup: a layout missing only tv_line_tips_desc passes the four earlier
      // checks and fails here.
      id = R.id.tv_line_tips_desc;
      TextView tvLineTipsDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLineTipsDesc == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at construction, so a root of another type
      // throws a ClassCastException after all the lookups pass.
      return new PersonalActivityLineNotifyBinding((ConstraintLayout) rootView, actionBarLayout,
          ivLineIcon, rvLineSwitch, tvLineTips, tvLineTipsDesc);
    }
    // Reached only by a break. The thrown message ends with the full resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
