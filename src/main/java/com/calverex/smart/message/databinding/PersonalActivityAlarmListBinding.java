/*
 * Binds the personal_activity_alarm_list layout. inflate creates it, and bind looks up
 * action_bar_layout, rvList and tvSelect under the ConstraintLayout root, which it also stores as
 * personalActivityAlarmList. The binding is built only when all three are present; otherwise a
 * NullPointerException names the first absent id.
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

import com.calverex.smart.message.R;

public final class PersonalActivityAlarmListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so bind accepts any view class under R.id.action_bar_layout.
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * This is the same object as getRoot(). It is assigned from the cast root, not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout personalActivityAlarmList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSelect;

  private PersonalActivityAlarmListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull ConstraintLayout personalActivityAlarmList,
      @NonNull RecyclerView rvList, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.personalActivityAlarmList = personalActivityAlarmList;
    this.rvList = rvList;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent afterwards only when asked, so the result
    // always wraps the inflated root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.personal_activity_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityAlarmListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // This cast runs after action_bar_layout is found and before rvList is looked up, so a root
      // of the wrong type shows up as a ClassCastException at this step.
      ConstraintLayout personalActivityAlarmList = (ConstraintLayout) rootView;

      // If both rvList and tvSelect are absent, the message names rvList, because it is the first
      // to fail.
      id = R.id.rvList;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      return new PersonalActivityAlarmListBinding((ConstraintLayout) rootView, actionBarLayout,
          personalActivityAlarmList, rvList, tvSelect);
    }
    // The message uses getResourceName, so it names the id as package:type/entry instead of its
    // int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
