/*
 * Binds the header for creating a family: a name row with an editable name field, its container
 * and a suffix text, a location row with title, value and arrow, a title and a divider, all under
 * a RelativeLayout root. The inflate overloads build the tree and always end in bind. bind looks
 * up ten required children in a fixed order and throws at the first missing one, so a returned
 * binding never holds a null field. Unlike the others in this package, the root is a
 * RelativeLayout, and bind casts to that type.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

public final class FamilyRecycleItemCreateHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated header; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class can serve as the divider in the layout.
   */
  @NonNull
  public final View dividerFamilyCreate;

  /**
   * The editable home name field; read its text through this reference.
   */
  @NonNull
  public final CleanEditText etHomeName;

  /**
   * The location row container, separate from the name row container below.
   */
  @NonNull
  public final RelativeLayout familyCreationLocationItem;

  @NonNull
  public final RelativeLayout familyCreationNameItem;

  @NonNull
  public final ImageView ivLocationArrow;

  @NonNull
  public final FrameLayout nameInputContainer;

  @NonNull
  public final TextView tvHomeSuffix;

  @NonNull
  public final TextView tvHomeTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTitle;

  private FamilyRecycleItemCreateHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerFamilyCreate, @NonNull CleanEditText etHomeName,
      @NonNull RelativeLayout familyCreationLocationItem,
      @NonNull RelativeLayout familyCreationNameItem, @NonNull ImageView ivLocationArrow,
      @NonNull FrameLayout nameInputContainer, @NonNull TextView tvHomeSuffix,
      @NonNull TextView tvHomeTitle, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationTitle) {
    this.rootView = rootView;
    this.dividerFamilyCreate = dividerFamilyCreate;
    this.etHomeName = etHomeName;
    this.familyCreationLocationItem = familyCreationLocationItem;
    this.familyCreationNameItem = familyCreationNameItem;
    this.ivLocationArrow = ivLocationArrow;
    this.nameInputContainer = nameInputContainer;
    this.tvHomeSuffix = tvHomeSuffix;
    this.tvHomeTitle = tvHomeTitle;
    this.tvLocation = tvLocation;
    this.tvLocationTitle = tvLocationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never attaches during inflation; the addView below
    // attaches only when asked.
    View root = inflater.inflate(R.layout.family_recycle_item_create_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookups happen only here, after inflation and any attaching.
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported below.
    int id;
    // Ten lookups run in declaration order; if, for example, tv_home_suffix is absent, id holds
    // R.id.tv_home_suffix when the block is left and the last three views are never searched.
    missingId: {
      id = R.id.divider_family_create;
      // Searches with the plain View type, so any widget carrying this ID satisfies the check.
      View dividerFamilyCreate = ViewBindings.findChildViewById(rootView, id);
      if (dividerFamilyCreate == null) {
        break missingId;
      }

      id = R.id.et_home_name;
      // The lookup's result is assigned straight to CleanEditText, so a view of a different class
      // under this ID fails with a cast error rather than the missing-view exception.
      CleanEditText etHomeName = ViewBindings.findChildViewById(rootView, id);
      if (etHomeName == null) {
        break missingId;
      }

      id = R.id.family_creation_location_item;
      // The location row and the name row below are both looked up as children, not taken from the
      // root.
      RelativeLayout familyCreationLocationItem = ViewBindings.findChildViewById(rootView, id);
      if (familyCreationLocationItem == null) {
        break missingId;
      }

      id = R.id.family_creation_name_item;
      RelativeLayout familyCreationNameItem = ViewBindings.findChildViewById(rootView, id);
      if (familyCreationNameItem == null) {
        break missingId;
      }

      id = R.id.iv_location_arrow;
      ImageView ivLocationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationArrow == null) {
        break missingId;
      }

      id = R.id.name_input_container;
      // The container holding the name input is required even though the edit field is also bound
      // on its own.
      FrameLayout nameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameInputContainer == null) {
        break missingId;
      }

      id = R.id.tv_home_suffix;
      TextView tvHomeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSuffix == null) {
        break missingId;
      }

      id = R.id.tv_home_title;
      TextView tvHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's top element to
      // be a RelativeLayout.
      return new FamilyRecycleItemCreateHeaderBinding((RelativeLayout) rootView, dividerFamilyCreate,
          etHomeName, familyCreationLocationItem, familyCreationNameItem, ivLocationArrow,
          nameInputContainer, tvHomeSuffix, tvHomeTitle, tvLocation, tvLocationTitle);
    }
    // Produces the resource name of the first child that was not found, so the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the layout mismatch; it carries the view's resource name in
    // its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
