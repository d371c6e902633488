/*
 * Collects typed references to the no-disturb switch screen: a LinearLayout root with a
 * NotificationTipView, a line-switch row, three RecyclerViews and two text views. Both inflate
 * overloads call bind after inflating. bind searches for the seven children in a fixed order and
 * builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * whose message names the first missing id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.NotificationTipView;

public final class PersonalActivityNodisturbSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view type from this module's remind view package; bind casts to it directly.
   */
  @NonNull
  public final NotificationTipView notificationTipView;

  @NonNull
  public final RelativeLayout rlLineSwitch;

  @NonNull
  public final RecyclerView rvMessageSwitch;

  @NonNull
  public final RecyclerView rvNotifySwitch;

  @NonNull
  public final RecyclerView rvSystemSwitch;

  @NonNull
  public final TextView tvLineMessage;

  @NonNull
  public final TextView tvSystemAlarm;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private PersonalActivityNodisturbSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull NotificationTipView notificationTipView, @NonNull RelativeLayout rlLineSwitch,
      @NonNull RecyclerView rvMessageSwitch, @NonNull RecyclerView rvNotifySwitch,
      @NonNull RecyclerView rvSystemSwitch, @NonNull TextView tvLineMessage,
      @NonNull TextView tvSystemAlarm) {
    this.rootView = rootView;
    this.notificationTipView = notificationTipView;
    this.rlLineSwitch = rlLineSwitch;
    this.rvMessageSwitch = rvMessageSwitch;
    this.rvNotifySwitch = rvNotifySwitch;
    this.rvSystemSwitch = rvSystemSwitch;
    this.tvLineMessage = tvLineMessage;
    this.tvSystemAlarm = tvSystemAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, the same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation and done by addView only on request. A true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The lookup order below decides which id is named when several are missing; for example,
    // notification_tip_view comes before rv_system_switch.
    missingId: {
      id = R.id.notification_tip_view;
      // A different view type under notification_tip_view throws ClassCastException here instead
      // of taking the missingId path.
      NotificationTipView notificationTipView = (NotificationTipView) ViewBindings.findChildViewById(rootView, id);
      if (notificationTipView == null) {
        break missingId;
      }

      id = R.id.rl_line_switch;
      RelativeLayout rlLineSwitch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLineSwitch == null) {
        break missingId;
      }

      id = R.id.rv_message_switch;
      RecyclerView rvMessageSwitch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessageSwitch == null) {
        break missingId;
      }

      id = R.id.rv_notify_switch;
      RecyclerView rvNotifySwitch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvNotifySwitch == null) {
        break missingId;
      }

      id = R.id.rv_system_switch;
      RecyclerView rvSystemSwitch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSystemSwitch == null) {
        break missingId;
      }

      id = R.id.tv_line_message;
      TextView tvLineMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLineMessage == null) {
        break missingId;
      }

      // This lookup uses the camel-case id tvSystemAlarm, unlike the underscore ids above, so it
      // depends on that exact name in the layout.
      id = R.id.tvSystemAlarm;
      TextView tvSystemAlarm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSystemAlarm == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a LinearLayout for this
      // cast.
      return new PersonalActivityNodisturbSwitchBinding((LinearLayout) rootView,
          notificationTipView, rlLineSwitch, rvMessageSwitch, rvNotifySwitch, rvSystemSwitch,
          tvLineMessage, tvSystemAlarm);
    }
    // id holds the last searched value and is resolved to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
