/*
 * Wraps an inflated view_ability_edit_icon layout so callers reach its root and its single icon
 * child through typed fields instead of repeated view lookups. Both inflate overloads end in bind,
 * and bind can also take a view inflated elsewhere. bind checks that the required child exists and
 * is the only place the private constructor is called.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

public final class ViewAbilityEditIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field rather than
   * looking it up among the children.
   */
  @NonNull
  public final ConstraintLayout clSwitcher;

  @NonNull
  public final IconFontView ivIcon;

  private ViewAbilityEditIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSwitcher, @NonNull IconFontView ivIcon) {
    this.rootView = rootView;
    this.clSwitcher = clSwitcher;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAbilityEditIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAbilityEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that parent only supplies layout params;
    // it is added by hand below, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_ability_edit_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAbilityEditIconBinding bind(@NonNull View rootView) {
    ConstraintLayout clSwitcher = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw with id set to the missing view's ID.
    missingId: {
      id = R.id.iv_icon;
      IconFontView ivIcon = (IconFontView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ViewAbilityEditIconBinding((ConstraintLayout) rootView, clSwitcher, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
