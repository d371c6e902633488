/*
 * Binds a list-item layout whose LinearLayout root wraps a single SceneAutoCardViewWrapper.
 * inflate delegates to bind, which finds the card by id and throws a NullPointerException naming
 * card_automation when it is absent. A root that is not a LinearLayout fails with
 * ClassCastException only after the card is found.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper;

public final class NormalAutomationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SceneAutoCardViewWrapper cardAutomation;

  private NormalAutomationItemBinding(@NonNull LinearLayout rootView,
      @NonNull SceneAutoCardViewWrapper cardAutomation) {
    this.rootView = rootView;
    this.cardAutomation = cardAutomation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalAutomationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalAutomationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate returns the parent when it attaches, so inflating detached and adding
    // below keeps root as the item view that bind expects.
    View root = inflater.inflate(R.layout.normal_automation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalAutomationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_automation;
      // The cast assumes the view under this id is a SceneAutoCardViewWrapper; any other type
      // throws ClassCastException here instead of the missing-view error.
      SceneAutoCardViewWrapper cardAutomation = (SceneAutoCardViewWrapper) ViewBindings.findChildViewById(rootView, id);
      if (cardAutomation == null) {
        break missingId;
      }

      // Root is cast only at this point, after the card lookup has succeeded.
      return new NormalAutomationItemBinding((LinearLayout) rootView, cardAutomation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
