/*
 * Binds the item_space_large_card_view_enum_display layout, exposing its two TextViews, tvIconFont
 * and tvName, alongside the ConstraintLayout root. inflate builds the view tree and hands the root
 * to bind. bind resolves both children by ID and throws an error naming the first one it cannot
 * find.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardViewEnumDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIconFont;

  @NonNull
  public final TextView tvName;

  private ItemSpaceLargeCardViewEnumDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIconFont, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvIconFont = tvIconFont;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardViewEnumDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardViewEnumDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching, when requested, happens on the
    // next line, so the view handed to bind is the layout's own root.
    View root = inflater.inflate(R.layout.item_space_large_card_view_enum_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardViewEnumDisplayBinding bind(@NonNull View rootView) {
    int id;
    // tv_icon_font is checked before tv_name, so if both are absent the error names tv_icon_font.
    missingId: {
      id = R.id.tv_icon_font;
      TextView tvIconFont = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIconFont == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a ConstraintLayout.
      return new ItemSpaceLargeCardViewEnumDisplayBinding((ConstraintLayout) rootView, tvIconFont,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
