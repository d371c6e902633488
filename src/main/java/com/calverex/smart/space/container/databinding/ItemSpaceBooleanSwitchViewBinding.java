/*
 * Turns an inflated item_space_boolean_switch_view tree into typed references. inflate builds the
 * tree and passes it to bind. bind looks up tv_name, then view_switcher, wraps view_switcher in a
 * ViewSwitcherBinding, and keeps both alongside the root. A missing id stops bind with a
 * NullPointerException that names it.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceBooleanSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewSwitcherBinding viewSwitcher;

  /**
   * Private, so every instance comes from bind after both children have been found.
   */
  private ItemSpaceBooleanSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvName, @NonNull ViewSwitcherBinding viewSwitcher) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's own root rather
    // than parent, which is what bind needs. Attachment is done separately by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_boolean_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Lookups run in order, so the first absent id is the one reported. For example, with
      // tv_name present and view_switcher absent, the message names view_switcher.
      id = R.id.view_switcher;
      View viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }
      ViewSwitcherBinding binding_viewSwitcher = ViewSwitcherBinding.bind(viewSwitcher);

      // The root cast means a tree whose root is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-id error.
      return new ItemSpaceBooleanSwitchViewBinding((ConstraintLayout) rootView, tvName,
          binding_viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
