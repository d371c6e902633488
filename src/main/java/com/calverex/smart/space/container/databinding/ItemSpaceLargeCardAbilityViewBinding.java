/*
 * Wraps item_space_large_card_ability_view, whose whole layout is a single RecyclerView. inflate
 * creates it and passes it to bind. bind has no children to look up; it only checks for null and
 * casts.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardAbilityViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, since the layout has no other views.
   */
  @NonNull
  public final RecyclerView recyclerSpaceLargeCardAbility;

  private ItemSpaceLargeCardAbilityViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerSpaceLargeCardAbility) {
    this.rootView = rootView;
    this.recyclerSpaceLargeCardAbility = recyclerSpaceLargeCardAbility;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardAbilityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardAbilityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_space_large_card_ability_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardAbilityViewBinding bind(@NonNull View rootView) {
    // There is no id lookup to fail, so the only error path here is a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException.
    RecyclerView recyclerSpaceLargeCardAbility = (RecyclerView) rootView;

    return new ItemSpaceLargeCardAbilityViewBinding((RecyclerView) rootView,
        recyclerSpaceLargeCardAbility);
  }
}
