/*
 * Binds the home_schedule_card_layout layout, whose root is a CardView containing a RecyclerView
 * and two text views. inflate creates the root and passes it to bind. bind requires all three
 * children and throws a NullPointerException naming the first one not found.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingTextView;

public final class HomeScheduleCardLayoutBinding implements ViewBinding {
  /**
   * Typed CardView, so bind's cast requires the layout root to be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvScheduleList;

  @NonNull
  public final ThingTextView tvNoSchedule;

  @NonNull
  public final AppCompatTextView tvTitle;

  private HomeScheduleCardLayoutBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvScheduleList, @NonNull ThingTextView tvNoSchedule,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rvScheduleList = rvScheduleList;
    this.tvNoSchedule = tvNoSchedule;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScheduleCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false in the inflater call, and the view is added to parent by addView
   * afterwards. For that add, parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static HomeScheduleCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_schedule_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScheduleCardLayoutBinding bind(@NonNull View rootView) {
    // Lookups run rv_schedule_list, tv_no_schedule, tv_title; id keeps the last one tried, so if
    // only tv_title is absent the message names tv_title.
    int id;
    missingId: {
      id = R.id.rv_schedule_list;
      RecyclerView rvScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (rvScheduleList == null) {
        break missingId;
      }

      id = R.id.tv_no_schedule;
      ThingTextView tvNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSchedule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeScheduleCardLayoutBinding((CardView) rootView, rvScheduleList, tvNoSchedule,
          tvTitle);
    }
    // Reached only after a break; resolves the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
