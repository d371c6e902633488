/*
 * Binds the activity_alarm_system layout. inflate builds the tree from
 * R.layout.activity_alarm_system and passes its root to bind, which looks up the action bar view
 * and the RecyclerView rvList and throws a NullPointerException naming the first id it cannot
 * find. The root is exposed twice, through getRoot and through activityAlarmSystem.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class ActivityAlarmSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Same object as rootView, filled by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout activityAlarmSystem;

  @NonNull
  public final RecyclerView rvList;

  private ActivityAlarmSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull ConstraintLayout activityAlarmSystem,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.activityAlarmSystem = activityAlarmSystem;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; the parent only lends
    // layout params here.
    View root = inflater.inflate(R.layout.activity_alarm_system, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmSystemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before rvList is
      // looked up.
      ConstraintLayout activityAlarmSystem = (ConstraintLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityAlarmSystemBinding((ConstraintLayout) rootView, actionBarLayout, activityAlarmSystem,
          rvList);
    }
    // Converts the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
