/*
 * Binds the selectable resource row: a checkbox, device and scene images, a scene card, a title
 * and a layout barrier, all found under one ConstraintLayout root. The inflate overloads create
 * the tree and always finish in bind. bind looks up the required children in a fixed order and
 * stops at the first one that is absent. The row field rlFamilyMember is not looked up as a child:
 * it is the root view itself, so it and getRoot return the same object.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckBox;

public final class FamilyItemPmsResourceSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardScene;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout rlFamilyMember;

  @NonNull
  public final SimpleDraweeView sdvDev;

  @NonNull
  public final SimpleDraweeView sdvScene;

  @NonNull
  public final TextView tvTitle;

  private FamilyItemPmsResourceSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull CardView cardScene, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout rlFamilyMember, @NonNull SimpleDraweeView sdvDev,
      @NonNull SimpleDraweeView sdvScene, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardScene = cardScene;
    this.checkbox = checkbox;
    this.rlFamilyMember = rlFamilyMember;
    this.sdvDev = sdvDev;
    this.sdvScene = sdvScene;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from the parent; attaching, when asked, is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.family_item_pms_resource_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported below.
    int id;
    // Lookups run in the order barrier, cardScene, checkbox, sdvDev, sdvScene, tvTitle; if, say,
    // checkbox is absent, id holds R.id.checkbox when the block is left and the later views are
    // never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cardScene;
      CardView cardScene = ViewBindings.findChildViewById(rootView, id);
      if (cardScene == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Reuses the root instead of searching for a child, so this cast cannot yield null and needs
      // no break; it fails only if the root is not a ConstraintLayout.
      ConstraintLayout rlFamilyMember = (ConstraintLayout) rootView;

      id = R.id.sdvDev;
      SimpleDraweeView sdvDev = ViewBindings.findChildViewById(rootView, id);
      if (sdvDev == null) {
        break missingId;
      }

      id = R.id.sdvScene;
      SimpleDraweeView sdvScene = ViewBindings.findChildViewById(rootView, id);
      if (sdvScene == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded; rootView and rlFamilyMember are passed as the
      // same object.
      return new FamilyItemPmsResourceSelectBinding((ConstraintLayout) rootView, barrier, cardScene,
          checkbox, rlFamilyMember, sdvDev, sdvScene, tvTitle);
    }
    // Uses the last id assigned in the block, which is the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
