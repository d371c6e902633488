/*
 * Binds the activator_item_info_display layout: a LinearLayout root, exposed both through getRoot
 * and as llRoot, plus two text views for a symbol and a title. The inflate overloads delegate to
 * bind. bind takes the root as llRoot without any lookup, then resolves tv_symbol and tv_title in
 * that order and throws, naming whichever is first absent.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ActivatorItemInfoDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since bind fills both from the passed view.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTitle;

  private ActivatorItemInfoDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvSymbol, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvSymbol = tvSymbol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemInfoDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemInfoDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_item_info_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemInfoDisplayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root's cast comes first, so a root of the wrong type fails with ClassCastException
      // before any ID is checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_symbol;
      // A null result from this call is treated as the child being absent and ends the block with
      // id still set to R.id.tv_symbol.
      TextView tvSymbol = (TextView) ViewBindings.a(id, rootView);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorItemInfoDisplayBinding((LinearLayout) rootView, llRoot, tvSymbol,
          tvTitle);
    }
    // The message is built from the resource name of the last ID tried. For example, it names the
    // tv_title ID when tv_symbol was found but tv_title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
