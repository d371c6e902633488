/*
 * Gives typed access to the panel_activity_choose_icon layout: a LinearLayout root holding
 * action_bar_layout and the rv_recycler_icon RecyclerView. inflate produces the tree and hands it
 * to bind, which checks both children in order and either builds the binding or throws naming the
 * first absent id.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.device.base.info.R;

public final class PanelActivityChooseIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers must cast it themselves to reach anything beyond View methods.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvRecyclerIcon;

  private PanelActivityChooseIconBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvRecyclerIcon) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRecyclerIcon = rvRecyclerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityChooseIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityChooseIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching, if asked for, is the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_activity_choose_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityChooseIconBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_recycler_icon;
      RecyclerView rvRecyclerIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerIcon == null) {
        break missingId;
      }

      // Lookups stop at the first failure, so reaching here means both references are present; the
      // root must be a LinearLayout for the cast.
      return new PanelActivityChooseIconBinding((LinearLayout) rootView, actionBarLayout,
          rvRecyclerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
