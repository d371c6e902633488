/*
 * Binds the views of the security_message_alarm_frame layout to typed, final fields so callers
 * reach them without repeated lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up each required child by id, casts it, and constructs the binding only
 * when every one is found. The first missing view stops the walk and raises a NullPointerException
 * naming that id.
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
import com.calverex.smart.message.base.widget.MessageStickyHeadView;
import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout;

public final class SecurityMessageAlarmFrameBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same ConstraintLayout object
   * that messageContent also holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecurityMessageFilterContentLayout flFilterContent;

  @NonNull
  public final SecurityMessageFilterHeadLayout flFilterHead;

  @NonNull
  public final MessageStickyHeadView flStickyHead;

  @NonNull
  public final TextView ivMessageNone;

  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final RecyclerView rvMessage;

  private SecurityMessageAlarmFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecurityMessageFilterContentLayout flFilterContent,
      @NonNull SecurityMessageFilterHeadLayout flFilterHead,
      @NonNull MessageStickyHeadView flStickyHead, @NonNull TextView ivMessageNone,
      @NonNull ConstraintLayout messageContent, @NonNull RecyclerView rvMessage) {
    this.rootView = rootView;
    this.flFilterContent = flFilterContent;
    this.flFilterHead = flFilterHead;
    this.flStickyHead = flStickyHead;
    this.ivMessageNone = ivMessageNone;
    this.messageContent = messageContent;
    this.rvMessage = rvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static SecurityMessageAlarmFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAlarmFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the layout's own root rather than
    // the parent. A non-null parent only supplies layout params, and attaching is done afterward
    // by addView. When attachToParent is true, parent must be non-null because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.security_message_alarm_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAlarmFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_filter_content;
      SecurityMessageFilterContentLayout flFilterContent =
          (SecurityMessageFilterContentLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFilterContent == null) {
        break missingId;
      }

      id = R.id.fl_filter_head;
      SecurityMessageFilterHeadLayout flFilterHead =
          (SecurityMessageFilterHeadLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFilterHead == null) {
        break missingId;
      }

      id = R.id.fl_sticky_head;
      MessageStickyHeadView flStickyHead = (MessageStickyHeadView) ViewBindings.findChildViewById(rootView, id);
      if (flStickyHead == null) {
        break missingId;
      }

      id = R.id.iv_message_none;
      TextView ivMessageNone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNone == null) {
        break missingId;
      }

      // No lookup is made for messageContent: it is the root itself, cast to ConstraintLayout, so
      // a root of another type fails here with a ClassCastException.
      ConstraintLayout messageContent = (ConstraintLayout) rootView;

      id = R.id.rv_message;
      RecyclerView rvMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      return new SecurityMessageAlarmFrameBinding((ConstraintLayout) rootView, flFilterContent,
          flFilterHead, flStickyHead, ivMessageNone, messageContent, rvMessage);
    }
    // Reached only through a break, with id still holding the lookup that returned null, for
    // example fl_filter_head when fl_filter_content was found. getResourceName turns that int into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
