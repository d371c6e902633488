/*
 * Binds the scene_home_page_toolbar layout to typed fields: a LinearLayout root holding a toolbar,
 * image views, a nav wrapper, a badge and a menu container. Creation goes inflate then bind, or
 * bind alone on a tree inflated elsewhere. bind resolves the eight children by id one by one. The
 * first absent id ends the search with a NullPointerException carrying that id's resource name, so
 * no partly filled binding is built.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper;
import com.calverex.smart.widget.ThingBadge;

public final class SceneHomePageToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingBadge badgeContainerSceneLog;

  /**
   * Not a separate child: holds the same LinearLayout as rootView, so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SimpleDraweeView draweeViewHead;

  @NonNull
  public final ImageView ivAiassistant;

  @NonNull
  public final ImageView ivMenuAddSmart;

  @NonNull
  public final ImageView ivMenuSceneLog;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final SceneNavWrapper navHomeName;

  @NonNull
  public final Toolbar toolbarTopView;

  private SceneHomePageToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ThingBadge badgeContainerSceneLog, @NonNull LinearLayout content,
      @NonNull SimpleDraweeView draweeViewHead, @NonNull ImageView ivAiassistant,
      @NonNull ImageView ivMenuAddSmart, @NonNull ImageView ivMenuSceneLog,
      @NonNull LinearLayout menuContainer, @NonNull SceneNavWrapper navHomeName,
      @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.badgeContainerSceneLog = badgeContainerSceneLog;
    this.content = content;
    this.draweeViewHead = draweeViewHead;
    this.ivAiassistant = ivAiassistant;
    this.ivMenuAddSmart = ivMenuAddSmart;
    this.ivMenuSceneLog = ivMenuSceneLog;
    this.menuContainer = menuContainer;
    this.navHomeName = navHomeName;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneHomePageToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneHomePageToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // that parent without adding it. The addView below attaches it only on request and
    // dereferences parent, so a null parent must come with attachToParent false.
    View root = inflater.inflate(R.layout.scene_home_page_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneHomePageToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out here with id still set to the view it was
    // seeking, and the code after the block reports that id.
    missingId: {
      id = R.id.badge_container_scene_log;
      ThingBadge badgeContainerSceneLog = (ThingBadge) ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerSceneLog == null) {
        break missingId;
      }

      // The root is reused as content without a lookup; placing it between lookups does not change
      // the order in which missing ids are reported.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.drawee_view_head;
      SimpleDraweeView draweeViewHead = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (draweeViewHead == null) {
        break missingId;
      }

      id = R.id.iv_aiassistant;
      ImageView ivAiassistant = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAiassistant == null) {
        break missingId;
      }

      id = R.id.iv_menu_add_smart;
      ImageView ivMenuAddSmart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAddSmart == null) {
        break missingId;
      }

      id = R.id.iv_menu_scene_log;
      ImageView ivMenuSceneLog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSceneLog == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayout menuContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.nav_home_name;
      SceneNavWrapper navHomeName = (SceneNavWrapper) ViewBindings.findChildViewById(rootView, id);
      if (navHomeName == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // Reached only once all eight lookups returned non-null, so every @NonNull field is filled.
      return new SceneHomePageToolbarBinding((LinearLayout) rootView, badgeContainerSceneLog,
          content, draweeViewHead, ivAiassistant, ivMenuAddSmart, ivMenuSceneLog, menuContainer,
          navHomeName, toolbarTopView);
    }
    // Example: if drawee_view_head is absent while the badge exists, id holds
    // R.id.drawee_view_head here, and the message ends with its package:id/drawee_view_head name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
