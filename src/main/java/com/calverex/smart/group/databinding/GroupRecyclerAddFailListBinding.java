/*
 * Gives typed access to the views of the group_recycler_add_fail_list layout, whose root is a
 * RelativeLayout. Both inflate overloads build that layout and pass its root to bind, which looks
 * up five required children by id and hands them to the private constructor. bind can also wrap a
 * view inflated elsewhere. All fields are final, so a binding stays tied to the view tree it was
 * built from.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class GroupRecyclerAddFailListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivDevsIcon;

  @NonNull
  public final TextView tvDevsName;

  @NonNull
  public final TextView tvDevsNameBak;

  @NonNull
  public final TextView tvDevsRoom;

  @NonNull
  public final TextView tvIvResult;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is ever
   * null.
   */
  private GroupRecyclerAddFailListBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivDevsIcon, @NonNull TextView tvDevsName,
      @NonNull TextView tvDevsNameBak, @NonNull TextView tvDevsRoom,
      @NonNull TextView tvIvResult) {
    this.rootView = rootView;
    this.ivDevsIcon = ivDevsIcon;
    this.tvDevsName = tvDevsName;
    this.tvDevsNameBak = tvDevsNameBak;
    this.tvDevsRoom = tvDevsRoom;
    this.tvIvResult = tvIvResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRecyclerAddFailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRecyclerAddFailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's own root and not
    // the parent. A given parent still supplies layout params, and attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.group_recycler_add_fail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRecyclerAddFailListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so a null result breaks out with id naming the first missing
      // view. If iv_devs_icon and tv_devs_name are both absent, only iv_devs_icon is reported.
      id = R.id.iv_devs_icon;
      SimpleDraweeView ivDevsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDevsIcon == null) {
        break missingId;
      }

      id = R.id.tv_devs_name;
      TextView tvDevsName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsName == null) {
        break missingId;
      }

      id = R.id.tv_devs_name_bak;
      TextView tvDevsNameBak = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsNameBak == null) {
        break missingId;
      }

      id = R.id.tv_devs_room;
      TextView tvDevsRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsRoom == null) {
        break missingId;
      }

      id = R.id.tv_iv_result;
      TextView tvIvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvIvResult == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new GroupRecyclerAddFailListBinding((RelativeLayout) rootView, ivDevsIcon,
          tvDevsName, tvDevsNameBak, tvDevsRoom, tvIvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
