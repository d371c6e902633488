/*
 * Binds the dialog_custom layout, whose root is a ConstraintLayout that also serves as cardItemFx.
 * It exposes two TextViews and an ImageView beneath it. bind checks the three child views in order
 * and throws on the first one it cannot find.
 */
package com.calverex.smart.panel.commons.databinding;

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

import com.calverex.smart.panel.commons.R;

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same object as rootView, because the root itself carries this role and no child
   * is looked up for it.
   */
  @NonNull
  public final ConstraintLayout cardItemFx;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tip;

  private DialogCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardItemFx, @NonNull TextView instructions,
      @NonNull ImageView ivSelect, @NonNull TextView tip) {
    this.rootView = rootView;
    this.cardItemFx = cardItemFx;
    this.instructions = instructions;
    this.ivSelect = ivSelect;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Only the three child lookups assign id, so an error can only ever name instructions,
    // ivSelect or tip.
    int id;
    missingId: {
      // This step needs no lookup and cannot return null. It throws ClassCastException instead if
      // the root is not a ConstraintLayout.
      ConstraintLayout cardItemFx = (ConstraintLayout) rootView;

      id = R.id.instructions;
      TextView instructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new DialogCustomBinding((ConstraintLayout) rootView, cardItemFx, instructions,
          ivSelect, tip);
    }
    // Builds the message from the full resource name of the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
