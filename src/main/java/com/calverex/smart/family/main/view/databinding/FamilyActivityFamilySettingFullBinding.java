/*
 * Binds the full family-settings screen layout, with a LinearLayout root, to typed fields. inflate
 * creates the view tree and hands its root to bind. bind resolves the action bar and the settings
 * list by id and either returns a binding holding both or throws for the first one it cannot find.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilySettingFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * bind casts the found view to RecyclerView, so the layout must declare that type or a subclass
   * under this id.
   */
  @NonNull
  public final RecyclerView rcvFamilySetting;

  private FamilyActivityFamilySettingFullBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rcvFamilySetting) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rcvFamilySetting = rcvFamilySetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the parent only shapes the root's
    // layout params. Attaching is done explicitly below, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.family_activity_family_setting_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each step first stores its id in the outer variable, so after a break, id still holds the
    // lookup that failed.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rcv_family_setting;
      RecyclerView rcvFamilySetting = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvFamilySetting == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast, and a root of another type throws
      // ClassCastException here.
      return new FamilyActivityFamilySettingFullBinding((LinearLayout) rootView, actionBarLayout,
          rcvFamilySetting);
    }
    // getResourceName turns the numeric id into its full resource name so the exception reads as a
    // layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
