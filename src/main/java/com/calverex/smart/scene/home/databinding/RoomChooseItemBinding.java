/*
 * Binds a single-view layout whose root is a ThingTextView, exposed through getRoot and
 * roomChooseItemView as the same object.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingTextView;

public final class RoomChooseItemBinding implements ViewBinding {
  @NonNull
  private final ThingTextView rootView;

  @NonNull
  public final ThingTextView roomChooseItemView;

  private RoomChooseItemBinding(@NonNull ThingTextView rootView,
      @NonNull ThingTextView roomChooseItemView) {
    this.rootView = rootView;
    this.roomChooseItemView = roomChooseItemView;
  }

  @Override
  @NonNull
  public ThingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the text view itself, since inflate would return the parent
    // when attaching.
    View root = inflater.inflate(R.layout.room_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChooseItemBinding bind(@NonNull View rootView) {
    // A null root gives a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ThingTextView roomChooseItemView = (ThingTextView) rootView;

    return new RoomChooseItemBinding((ThingTextView) rootView, roomChooseItemView);
  }
}
