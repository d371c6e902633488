/*
 * Binds the creation-guide layout to five typed fields: a create button, a logo image, a title and
 * two text views, all inside a ConstraintLayout. The inflate overloads build the view tree and
 * pass its root to bind. bind finds the required children in a fixed order and constructs the
 * instance only when all are present; otherwise it throws with the resource name of the missing
 * id.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.Button;

public final class FamilyActivityCreationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Button class from the uispecs component package, not android.widget.Button, so
   * bind's cast expects that exact class or a subclass of it.
   */
  @NonNull
  public final Button familyGuideCreateButton;

  /**
   * A Fresco image view; the layout must declare this class under family_guide_logo, or the cast
   * in bind throws.
   */
  @NonNull
  public final SimpleDraweeView familyGuideLogo;

  @NonNull
  public final TextView familyGuideLogout;

  @NonNull
  public final TextView familyGuideSkipButton;

  @NonNull
  public final TextView familyGuideTitle;

  private FamilyActivityCreationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button familyGuideCreateButton, @NonNull SimpleDraweeView familyGuideLogo,
      @NonNull TextView familyGuideLogout, @NonNull TextView familyGuideSkipButton,
      @NonNull TextView familyGuideTitle) {
    this.rootView = rootView;
    this.familyGuideCreateButton = familyGuideCreateButton;
    this.familyGuideLogo = familyGuideLogo;
    this.familyGuideLogout = familyGuideLogout;
    this.familyGuideSkipButton = familyGuideSkipButton;
    this.familyGuideTitle = familyGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent. The root is inflated unattached
   * first, so bind gets the layout root rather than the parent.
   */
  @NonNull
  public static FamilyActivityCreationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_activity_creation_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in declaration order, so when several ids are absent the first one in that order
    // is reported, starting with family_guide_create_button.
    missingId: {
      id = R.id.family_guide_create_button;
      Button familyGuideCreateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (familyGuideCreateButton == null) {
        break missingId;
      }

      id = R.id.family_guide_logo;
      SimpleDraweeView familyGuideLogo = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (familyGuideLogo == null) {
        break missingId;
      }

      id = R.id.family_guide_logout;
      TextView familyGuideLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (familyGuideLogout == null) {
        break missingId;
      }

      id = R.id.family_guide_skip_button;
      TextView familyGuideSkipButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (familyGuideSkipButton == null) {
        break missingId;
      }

      id = R.id.family_guide_title;
      TextView familyGuideTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (familyGuideTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout, which is the type getRoot
      // returns.
      return new FamilyActivityCreationGuideBinding((ConstraintLayout) rootView,
          familyGuideCreateButton, familyGuideLogo, familyGuideLogout, familyGuideSkipButton,
          familyGuideTitle);
    }
    // Gives the full package:id/entry name, so the error names the layout entry instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
