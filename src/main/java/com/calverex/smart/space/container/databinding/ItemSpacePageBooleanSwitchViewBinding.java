/*
 * Binds the item_space_page_boolean_switch_view layout. It exposes the root a second time as
 * clContainer, plus the tvName label and a nested SpacePageViewSwitcherBinding for the switcher
 * subtree. bind resolves tvName, then finds the switcher view and passes it to
 * SpacePageViewSwitcherBinding.bind. A failure inside that nested layout therefore comes from the
 * nested bind, not from this class.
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

public final class ItemSpacePageBooleanSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvName;

  /**
   * Nested binding over the view found at R.id.view_switcher; that subtree's own child views are
   * reached through it.
   */
  @NonNull
  public final SpacePageViewSwitcherBinding viewSwitcher;

  private ItemSpacePageBooleanSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvName,
      @NonNull SpacePageViewSwitcherBinding viewSwitcher) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvName = tvName;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_page_boolean_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageBooleanSwitchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clContainer is the root itself, not a child lookup, so it can never be missing or trigger
      // the error path. clContainer and getRoot() return the same object.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      // Fetched as a plain View because only the nested binding needs its concrete type.
      View viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }
      // Runs only after the null check, so SpacePageViewSwitcherBinding.bind always receives a
      // non-null view.
      SpacePageViewSwitcherBinding binding_viewSwitcher = SpacePageViewSwitcherBinding.bind(viewSwitcher);

      return new ItemSpacePageBooleanSwitchViewBinding((ConstraintLayout) rootView, clContainer,
          tvName, binding_viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
