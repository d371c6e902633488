/*
 * Binds the hot country item, whose layout is a single CheckBox that is its own root, so no child
 * lookup is needed.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytanix.usercenter.R;

public final class ItemHotCountryBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox cbHotCountry;

  private ItemHotCountryBinding(@NonNull CheckBox rootView, @NonNull CheckBox cbHotCountry) {
    this.rootView = rootView;
    this.cbHotCountry = cbHotCountry;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hot_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotCountryBinding bind(@NonNull View rootView) {
    // There is no id search here, so a null root is caught explicitly and reported by its
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The checkbox and the root are the same object; a root of any other type fails this cast with
    // ClassCastException.
    CheckBox cbHotCountry = (CheckBox) rootView;

    return new ItemHotCountryBinding((CheckBox) rootView, cbHotCountry);
  }
}
