/*
 * Inflates layout family_activity_scene_pick and binds it to a LinearLayout root, a FrameLayout
 * named container, and an action bar child. That child is bound a second time through
 * FamilyToolbarTopViewBinding, so its own fields can be reached from this holder. inflate builds
 * the tree detached, attaches it on request, and then calls bind.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityScenePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the action_bar_layout view, not the view itself.
   */
  @NonNull
  public final FamilyToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final FrameLayout container;

  private FamilyActivityScenePickBinding(@NonNull LinearLayout rootView,
      @NonNull FamilyToolbarTopViewBinding actionBarLayout, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityScenePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityScenePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent, and bind must receive
    // that root.
    View root = inflater.inflate(R.layout.family_activity_scene_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityScenePickBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Runs only after the null check and before container is looked up. Anything it throws
      // leaves bind without reaching the missing-ID message below.
      FamilyToolbarTopViewBinding binding_actionBarLayout = FamilyToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FamilyActivityScenePickBinding((LinearLayout) rootView, binding_actionBarLayout,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
