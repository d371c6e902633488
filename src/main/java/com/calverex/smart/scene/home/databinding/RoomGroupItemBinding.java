/*
 * Gives typed access to the room_group_item layout, whose root is a single ThingTextView, so
 * tvRoomName and getRoot return the same object. Both inflate overloads inflate the layout and end
 * in bind, which only checks for null and casts the root.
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

public final class RoomGroupItemBinding implements ViewBinding {
  @NonNull
  private final ThingTextView rootView;

  @NonNull
  public final ThingTextView tvRoomName;

  private RoomGroupItemBinding(@NonNull ThingTextView rootView, @NonNull ThingTextView tvRoomName) {
    this.rootView = rootView;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ThingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below still lets a non-null parent supply layout params,
    // but with attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.room_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGroupItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root itself is the text view; a root of any other type
    // fails here with ClassCastException.
    ThingTextView tvRoomName = (ThingTextView) rootView;

    return new RoomGroupItemBinding((ThingTextView) rootView, tvRoomName);
  }
}
