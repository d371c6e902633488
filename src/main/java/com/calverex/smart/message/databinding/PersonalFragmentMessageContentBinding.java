/*
 * Binds the personal_fragment_message_content layout: a ConstraintLayout root with a
 * MessageStickyHeadView, a TextView and a RecyclerView as required children. bind checks the three
 * children in the order fl_sticky_head, iv_message_none, rv_message and throws on the first one
 * missing. messageContent is never looked up; it is the root itself, so messageContent and
 * getRoot() return the same object.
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

public final class PersonalFragmentMessageContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessageStickyHeadView flStickyHead;

  @NonNull
  public final TextView ivMessageNone;

  /**
   * Same object as rootView; both come from the single view passed to bind.
   */
  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final RecyclerView rvMessage;

  private PersonalFragmentMessageContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageStickyHeadView flStickyHead, @NonNull TextView ivMessageNone,
      @NonNull ConstraintLayout messageContent, @NonNull RecyclerView rvMessage) {
    this.rootView = rootView;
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

  @NonNull
  public static PersonalFragmentMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_fragment_message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentMessageContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_sticky_head;
      MessageStickyHeadView flStickyHead = (MessageStickyHeadView) ViewBindings.findChildViewById(rootView, id);
      if (flStickyHead == null) {
        break missingId;
      }

      id = R.id.iv_message_none;
      // The cast to TextView means the view behind iv_message_none must be a TextView or a
      // subclass, otherwise ClassCastException is thrown.
      TextView ivMessageNone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNone == null) {
        break missingId;
      }

      // Taken straight from rootView with no lookup or null check, so it can never be the missing
      // view and it leaves id unchanged.
      ConstraintLayout messageContent = (ConstraintLayout) rootView;

      id = R.id.rv_message;
      RecyclerView rvMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here and again above for messageContent. Both casts
      // act on the same object and fail together if the root has another type.
      return new PersonalFragmentMessageContentBinding((ConstraintLayout) rootView, flStickyHead,
          ivMessageNone, messageContent, rvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
