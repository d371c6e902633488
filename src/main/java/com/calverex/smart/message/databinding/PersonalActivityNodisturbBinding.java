/*
 * Connects the personal_activity_nodisturb layout to twelve typed fields under a RelativeLayout
 * root. inflate builds the view tree and passes it to bind. bind resolves each required child in
 * turn and, only when every lookup succeeds, calls the private constructor with all of them. The
 * first missing child ends bind with a NullPointerException naming that ID. No binding is returned
 * in that case.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNodisturbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RelativeLayout alarmLayout;

  @NonNull
  public final TextView alarmSubTitle;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final CardView cvRecyclerNoDisturbList;

  @NonNull
  public final FrameLayout flDetails;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llAlarmTitle;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recyclerNoDisturbList;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private PersonalActivityNodisturbBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull RelativeLayout alarmLayout,
      @NonNull TextView alarmSubTitle, @NonNull TextView alarmText,
      @NonNull CardView cvRecyclerNoDisturbList, @NonNull FrameLayout flDetails,
      @NonNull ImageView ivTitle, @NonNull LinearLayout llAlarmTitle,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView recyclerNoDisturbList,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.alarmLayout = alarmLayout;
    this.alarmSubTitle = alarmSubTitle;
    this.alarmText = alarmText;
    this.cvRecyclerNoDisturbList = cvRecyclerNoDisturbList;
    this.flDetails = flDetails;
    this.ivTitle = ivTitle;
    this.llAlarmTitle = llAlarmTitle;
    this.llTitle = llTitle;
    this.recyclerNoDisturbList = recyclerNoDisturbList;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, and attaching happens through the addView below. With attachToParent
    // true, parent must be non-null since addView is called on it directly.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Lookups run in alphabetical order of ID, and id tracks the current one. After a break it
    // names the first child found missing. Example: with fl_details and tv_title both absent, the
    // loop breaks at fl_details, and tv_title is never searched.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.alarm_layout;
      RelativeLayout alarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.alarm_sub_title;
      TextView alarmSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmSubTitle == null) {
        break missingId;
      }

      id = R.id.alarm_text;
      TextView alarmText = ViewBindings.findChildViewById(rootView, id);
      if (alarmText == null) {
        break missingId;
      }

      // This lookup and the one for recycler_no_disturb_list both start from rootView. Finding one
      // does not require the other.
      id = R.id.cv_recycler_no_disturb_list;
      CardView cvRecyclerNoDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (cvRecyclerNoDisturbList == null) {
        break missingId;
      }

      id = R.id.fl_details;
      FrameLayout flDetails = ViewBindings.findChildViewById(rootView, id);
      if (flDetails == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_alarm_title;
      LinearLayout llAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recycler_no_disturb_list;
      RecyclerView recyclerNoDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNoDisturbList == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The constructor argument order
      // must match the parameter list, because many of the arguments share a type, such as the
      // TextView and LinearLayout fields. A swap would compile and silently bind the wrong views.
      return new PersonalActivityNodisturbBinding((RelativeLayout) rootView, actionBarLayout,
          alarmLayout, alarmSubTitle, alarmText, cvRecyclerNoDisturbList, flDetails, ivTitle,
          llAlarmTitle, llTitle, recyclerNoDisturbList, tvSubTitle, tvTitle);
    }
    // Converts the failing integer ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
