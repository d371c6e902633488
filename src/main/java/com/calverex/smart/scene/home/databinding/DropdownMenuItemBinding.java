/*
 * Holds typed references to the two views of one dropdown menu row, an icon and a label, under a
 * ConstraintLayout root. inflate creates the row from its layout and passes it to bind; bind can
 * also wrap a row that was inflated elsewhere. bind finds both children or throws naming the one
 * that was missing.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/**
 * androidx.viewbinding.ViewBinding implementation for R.layout.dropdown_menu_item
 */
public final class DropdownMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDropdownIcon;

  @NonNull
  public final TextView tvDropdownMenu;

  private DropdownMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDropdownIcon, @NonNull TextView tvDropdownMenu) {
    this.rootView = rootView;
    this.ivDropdownIcon = ivDropdownIcon;
    this.tvDropdownMenu = tvDropdownMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up first, so when both views are absent the exception names the icon; id
    // is updated before each search so the message always matches the failing step.
    missingId: {
      id = R.id.iv_dropdown_icon;
      ImageView ivDropdownIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDropdownIcon == null) {
        break missingId;
      }

      id = R.id.tv_dropdown_menu;
      TextView tvDropdownMenu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDropdownMenu == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DropdownMenuItemBinding((ConstraintLayout) rootView, ivDropdownIcon,
          tvDropdownMenu);
    }
    // Only reached by a break; the resource name of the failed ID forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DropdownMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; addView attaches the row, when asked,
    // before the binding is built.
    View root = inflater.inflate(R.layout.dropdown_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
