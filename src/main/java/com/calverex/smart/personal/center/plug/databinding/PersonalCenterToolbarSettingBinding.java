/*
 * Wraps the settings toolbar item, whose root is a ThingBadge holding a ThingTextView. bind casts
 * the root and stores it twice, once as rootView and once as badgeContainerSetting, and then looks
 * up tv_menu_setting as the only child. Because the root is used directly, only the child ID can
 * trigger the missing-view path.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingTextView;

public final class PersonalCenterToolbarSettingBinding implements ViewBinding {
  @NonNull
  private final ThingBadge rootView;

  @NonNull
  public final ThingBadge badgeContainerSetting;

  @NonNull
  public final ThingTextView tvMenuSetting;

  private PersonalCenterToolbarSettingBinding(@NonNull ThingBadge rootView,
      @NonNull ThingBadge badgeContainerSetting, @NonNull ThingTextView tvMenuSetting) {
    this.rootView = rootView;
    this.badgeContainerSetting = badgeContainerSetting;
    this.tvMenuSetting = tvMenuSetting;
  }

  @Override
  @NonNull
  public ThingBadge getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterToolbarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that bind gets the ThingBadge root and not parent. A
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_center_toolbar_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterToolbarSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up by ID, because findChildViewById does not match
      // rootView itself. A root that is not a ThingBadge throws ClassCastException here.
      ThingBadge badgeContainerSetting = (ThingBadge) rootView;

      id = R.id.tv_menu_setting;
      // The menu text view must be below the badge; it is the single ID this binding checks.
      ThingTextView tvMenuSetting = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSetting == null) {
        break missingId;
      }

      // rootView and badgeContainerSetting are the same object, so either field can be used to set
      // the badge.
      return new PersonalCenterToolbarSettingBinding((ThingBadge) rootView, badgeContainerSetting,
          tvMenuSetting);
    }
    // Only tv_menu_setting can reach this point, so id always holds that ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
