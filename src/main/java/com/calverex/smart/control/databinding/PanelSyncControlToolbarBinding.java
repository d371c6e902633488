/*
 * Holds the panel_sync_control_toolbar layout: a FrameLayout root with a toolbar, a cancel text, a
 * menu title and a divider view. Inflating produces the tree and passes it to bind, which requires
 * all four children. The root is exposed both through getRoot and through flMainContent.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;

public final class PanelSyncControlToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final FrameLayout flMainContent;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final View vTitleDownLine;

  private PanelSyncControlToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMainContent, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvCancel, @NonNull TextView tvMenuTitle, @NonNull View vTitleDownLine) {
    this.rootView = rootView;
    this.flMainContent = flMainContent;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvMenuTitle = tvMenuTitle;
    this.vTitleDownLine = vTitleDownLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelSyncControlToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelSyncControlToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; addView below attaches it when requested, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.panel_sync_control_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelSyncControlToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup, so if the root is not a FrameLayout, a ClassCastException is
      // thrown ahead of any missing-view error.
      FrameLayout flMainContent = (FrameLayout) rootView;

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.v_title_down_line;
      // No cast is needed, since any View type is accepted for this child.
      View vTitleDownLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDownLine == null) {
        break missingId;
      }

      return new PanelSyncControlToolbarBinding((FrameLayout) rootView, flMainContent,
          toolbarTopView, tvCancel, tvMenuTitle, vTitleDownLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the last lookup that was tried, so the message names the first missing child
    // in the order toolbar, cancel, title, divider.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
