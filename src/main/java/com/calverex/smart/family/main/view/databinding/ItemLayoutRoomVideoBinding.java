/*
 * Binds the item_layout_room_video layout, whose RelativeLayout root holds an animated check box,
 * an icon view and a device-name text. inflate builds one instance of the layout from the
 * resource, and bind resolves the three children by id, returning a complete instance or throwing
 * when one is absent. Each call produces a separate binding, tied only to the view tree it was
 * given.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ItemLayoutRoomVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxWithAnim checkBox;

  @NonNull
  public final ThingSimpleDraweeView imvIcon;

  @NonNull
  public final TextView tvDevName;

  private ItemLayoutRoomVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim checkBox, @NonNull ThingSimpleDraweeView imvIcon,
      @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imvIcon = imvIcon;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutRoomVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutRoomVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a parent such as a list container supply layout params without attaching
    // the view; it is attached only when attachToParent is true, and a null parent in that case
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_layout_room_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutRoomVideoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Lookups run in the order checkBox, imvIcon, tvDevName; if imvIcon is missing, id is
    // R.id.imvIcon at the break, and tvDevName is never searched.
    missingId: {
      id = R.id.checkBox;
      CheckBoxWithAnim checkBox = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      // ThingSimpleDraweeView must be the exact class, or a subclass, of the view with this id, or
      // the cast throws ClassCastException.
      ThingSimpleDraweeView imvIcon = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.tvDevName;
      TextView tvDevName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      // All three children are non-null here; the RelativeLayout cast on the root is the last step
      // that can fail.
      return new ItemLayoutRoomVideoBinding((RelativeLayout) rootView, checkBox, imvIcon,
          tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
