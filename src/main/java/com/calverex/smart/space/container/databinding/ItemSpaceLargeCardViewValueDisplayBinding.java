/*
 * Holds typed references into the item_space_large_card_view_value_display layout: a
 * ConstraintLayout root plus tvIconFont and tvName. The single-argument inflate delegates with a
 * null parent and no attaching. The three-argument form inflates, optionally adds the root to
 * parent, then calls bind, which looks up both text views and throws an error naming the first
 * missing ID.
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

public final class ItemSpaceLargeCardViewValueDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIconFont;

  @NonNull
  public final TextView tvName;

  private ItemSpaceLargeCardViewValueDisplayBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSpaceLargeCardViewValueDisplayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardViewValueDisplayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_large_card_view_value_display, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardViewValueDisplayBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in a fixed order; whichever fails first decides the ID reported below.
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

      return new ItemSpaceLargeCardViewValueDisplayBinding((ConstraintLayout) rootView, tvIconFont,
          tvName);
    }
    // Turns the failing numeric ID into its resource name for the error text, for example the
    // tv_name entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
