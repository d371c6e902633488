/*
 * Binds the home_schedule_item layout: a ConstraintLayout root with an icon view, two text views
 * and two plain Views. The inflate overloads create the root and pass it to bind. bind finds all
 * five children by id in a fixed order and throws a NullPointerException naming the first one
 * absent. The private constructor then stores each child in a final field.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeScheduleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomVerticalLine;

  @NonNull
  public final ThingSimpleDraweeView sdvIcon;

  @NonNull
  public final View topVerticalLine;

  @NonNull
  public final ThingTextView tvScheduleSubtitle;

  @NonNull
  public final ThingTextView tvScheduleTitle;

  /**
   * Private, so every instance has all five children non-null, as bind calls it only after every
   * check passes.
   */
  private HomeScheduleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomVerticalLine, @NonNull ThingSimpleDraweeView sdvIcon,
      @NonNull View topVerticalLine, @NonNull ThingTextView tvScheduleSubtitle,
      @NonNull ThingTextView tvScheduleTitle) {
    this.rootView = rootView;
    this.bottomVerticalLine = bottomVerticalLine;
    this.sdvIcon = sdvIcon;
    this.topVerticalLine = topVerticalLine;
    this.tvScheduleSubtitle = tvScheduleSubtitle;
    this.tvScheduleTitle = tvScheduleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only shapes the layout params. The add,
    // done by addView when attachToParent is true, needs a non-null parent.
    View root = inflater.inflate(R.layout.home_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScheduleItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a break leaves it at the missing child's id. For
    // example, if sdv_icon is absent, bottom_vertical_line was found first and id ends as
    // R.id.sdv_icon.
    int id;
    missingId: {
      id = R.id.bottom_vertical_line;
      View bottomVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomVerticalLine == null) {
        break missingId;
      }

      id = R.id.sdv_icon;
      ThingSimpleDraweeView sdvIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvIcon == null) {
        break missingId;
      }

      id = R.id.top_vertical_line;
      View topVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (topVerticalLine == null) {
        break missingId;
      }

      id = R.id.tv_schedule_subtitle;
      ThingTextView tvScheduleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_schedule_title;
      ThingTextView tvScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A mismatched root type
      // therefore surfaces as ClassCastException only when every child is present.
      return new HomeScheduleItemBinding((ConstraintLayout) rootView, bottomVerticalLine, sdvIcon,
          topVerticalLine, tvScheduleSubtitle, tvScheduleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
