/*
 * Binds the views of the new_alarm_message_frame layout to typed fields, so callers can reach them
 * without calling findViewById themselves. Each inflate overload builds the layout and hands its
 * root to bind. bind looks up seven children by id, uses the root itself as both rootView and
 * messageContent, and builds the binding only when every child is found. The constructor is
 * private, so every instance comes from bind, and all fields are final.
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
import com.calverex.smart.message.base.activity.message.alarmmessage.NewMessageStickyHeadView;
import com.calverex.smart.message.base.activity.message.alarmmessage.NewSecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.activity.message.alarmmessage.NewSecurityMessageFilterHeadLayout;

public final class NewAlarmMessageFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View aiTagsDivider;

  @NonNull
  public final NewSecurityMessageFilterContentLayout flFilterContent;

  @NonNull
  public final NewSecurityMessageFilterHeadLayout flFilterHead;

  @NonNull
  public final NewMessageStickyHeadView flStickyHead;

  @NonNull
  public final TextView ivMessageNone;

  /**
   * This is the same object as getRoot(). bind fills it by casting rootView to ConstraintLayout,
   * not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final View vOverlayMask;

  private NewAlarmMessageFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View aiTagsDivider, @NonNull NewSecurityMessageFilterContentLayout flFilterContent,
      @NonNull NewSecurityMessageFilterHeadLayout flFilterHead,
      @NonNull NewMessageStickyHeadView flStickyHead, @NonNull TextView ivMessageNone,
      @NonNull ConstraintLayout messageContent, @NonNull RecyclerView rvMessage,
      @NonNull View vOverlayMask) {
    this.rootView = rootView;
    this.aiTagsDivider = aiTagsDivider;
    this.flFilterContent = flFilterContent;
    this.flFilterHead = flFilterHead;
    this.flStickyHead = flStickyHead;
    this.ivMessageNone = ivMessageNone;
    this.messageContent = messageContent;
    this.rvMessage = rvMessage;
    this.vOverlayMask = vOverlayMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAlarmMessageFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent LayoutParams to
    // resolve against, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAlarmMessageFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and then attaches with addView. Giving parent still lets
    // the inflater build LayoutParams for the root, and attaching by hand keeps the inflated root
    // as the return value rather than parent. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.new_alarm_message_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAlarmMessageFrameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block gives every failed lookup one exit: each break leaves id holding the id
    // that just failed, and the return inside the block skips the throw when all lookups succeed.
    missingId: {
      id = R.id.ai_tags_divider;
      View aiTagsDivider = ViewBindings.findChildViewById(rootView, id);
      if (aiTagsDivider == null) {
        break missingId;
      }

      id = R.id.fl_filter_content;
      // If a view under this id is of another class, the cast throws a ClassCastException, not the
      // missing-view error below.
      NewSecurityMessageFilterContentLayout flFilterContent =
          (NewSecurityMessageFilterContentLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFilterContent == null) {
        break missingId;
      }

      id = R.id.fl_filter_head;
      NewSecurityMessageFilterHeadLayout flFilterHead =
          (NewSecurityMessageFilterHeadLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFilterHead == null) {
        break missingId;
      }

      id = R.id.fl_sticky_head;
      NewMessageStickyHeadView flStickyHead = (NewMessageStickyHeadView) ViewBindings.findChildViewById(rootView, id);
      if (flStickyHead == null) {
        break missingId;
      }

      id = R.id.iv_message_none;
      TextView ivMessageNone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNone == null) {
        break missingId;
      }

      // No lookup happens here. If rootView is not a ConstraintLayout, this cast throws a
      // ClassCastException.
      ConstraintLayout messageContent = (ConstraintLayout) rootView;

      id = R.id.rv_message;
      RecyclerView rvMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.v_overlay_mask;
      View vOverlayMask = ViewBindings.findChildViewById(rootView, id);
      if (vOverlayMask == null) {
        break missingId;
      }

      return new NewAlarmMessageFrameBinding((ConstraintLayout) rootView, aiTagsDivider,
          flFilterContent, flFilterHead, flStickyHead, ivMessageNone, messageContent, rvMessage,
          vOverlayMask);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, if both
    // fl_filter_head and rv_message are absent, the checks stop at fl_filter_head, and only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
