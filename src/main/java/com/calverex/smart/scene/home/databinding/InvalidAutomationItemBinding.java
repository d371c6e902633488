/*
 * Binds the invalid_automation_item layout, a RelativeLayout root holding a single
 * SceneAutoCardViewWrapper. inflate creates the root and passes it to bind. bind requires that one
 * child and throws a NullPointerException naming it when it is absent.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper;

public final class InvalidAutomationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SceneAutoCardViewWrapper cardAutomation;

  private InvalidAutomationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SceneAutoCardViewWrapper cardAutomation) {
    this.rootView = rootView;
    this.cardAutomation = cardAutomation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidAutomationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvalidAutomationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. addView attaches
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.invalid_automation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidAutomationItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always reports R.id.card_automation as the missing id.
    missingId: {
      id = R.id.card_automation;
      SceneAutoCardViewWrapper cardAutomation = ViewBindings.findChildViewById(rootView, id);
      if (cardAutomation == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after the child is found.
      return new InvalidAutomationItemBinding((RelativeLayout) rootView, cardAutomation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
