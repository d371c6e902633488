/*
 * Holds typed references to the views of the item_pet_manager layout, whose root is an
 * EasySwipeMenuLayout. Inflating always passes through the three-argument inflate, which then
 * calls bind. bind checks six child IDs in field order and constructs the binding only if every
 * one is found. The public fields and getRoot return the same views each time.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.sytanix.main.R;

public final class ItemPetManagerBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRight;

  private ItemPetManagerBinding(@NonNull EasySwipeMenuLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llRight, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvNickname, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivAvatar = ivAvatar;
    this.llRight = llRight;
    this.rlContent = rlContent;
    this.tvNickname = tvNickname;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pet_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view. Views after it
    // are skipped, and only one missing ID is ever reported.
    missingId: {
      // findChildViewById looks at the root's descendants, not the root itself.
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not an
      // EasySwipeMenuLayout.
      return new ItemPetManagerBinding((EasySwipeMenuLayout) rootView, cbSelect, ivAvatar, llRight,
          rlContent, tvNickname, tvRight);
    }
    // For example, if llRight is missing, id holds R.id.llRight. The message then ends in its
    // resource name, given as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
