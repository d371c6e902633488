/*
 * Binds the item_lang layout: a LinearLayout root containing a CheckBox, a nested LinearLayout and
 * two TextViews. The inflate overloads inflate the layout detached and call bind. bind finds the
 * four children by ID in a fixed order and either returns an instance holding them all or throws
 * NullPointerException naming the first one missing. All fields are final and non-null once
 * constructed.
 */
package com.sytanix.lang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.lang.R;

public final class ItemLangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * llLang is a child LinearLayout found by ID, distinct from the root LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llLang;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvLang;

  private ItemLangBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull LinearLayout llLang, @NonNull TextView tvCountryCode, @NonNull TextView tvLang) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.llLang = llLang;
    this.tvCountryCode = tvCountryCode;
    this.tvLang = tvLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes bind receive the item's own root; attaching, when requested,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.item_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLangBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is cbSelect, llLang, tvCountryCode, tvLang. For example, if llLang is absent,
    // id holds R.id.llLang at the break, and tvCountryCode and tvLang are never searched.
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.llLang;
      LinearLayout llLang = ViewBindings.findChildViewById(rootView, id);
      if (llLang == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvLang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      // The cast requires the item layout's top-level element to be a LinearLayout.
      return new ItemLangBinding((LinearLayout) rootView, cbSelect, llLang, tvCountryCode, tvLang);
    }
    // The message carries the full resource name of the first missing view, resolved from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
