/*
 * Gives typed access to a single enum-list cell: an IconFontView and a plain View inside a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind. bind resolves both
 * children by id in a fixed order, then returns the holder or throws naming the first id it could
 * not find.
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

public final class SpacePageEnumListSingleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconFontView ivIcon;

  @NonNull
  public final View viewCircle;

  private SpacePageEnumListSingleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconFontView ivIcon, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.viewCircle = viewCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacePageEnumListSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacePageEnumListSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added explicitly, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.space_page_enum_list_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacePageEnumListSingleViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // iv_icon is looked up before view_circle, so if both are missing the error names iv_icon.
      id = R.id.iv_icon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.view_circle;
      // viewCircle is typed as a plain View, so any view type with this id is accepted.
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SpacePageEnumListSingleViewBinding((ConstraintLayout) rootView, ivIcon,
          viewCircle);
    }
    // id still holds the value of the last failed lookup, so the message names the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
