/*
 * Binds a list-item layout whose LinearLayout root wraps a single OneClickGoItemViewWrapper card.
 * inflate delegates to bind, which finds the card by id and throws a NullPointerException naming
 * card_manual when it is absent.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.oneClickGo.wrapper.OneClickGoItemViewWrapper;

public final class NormalManualItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OneClickGoItemViewWrapper cardManual;

  private NormalManualItemBinding(@NonNull LinearLayout rootView,
      @NonNull OneClickGoItemViewWrapper cardManual) {
    this.rootView = rootView;
    this.cardManual = cardManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalManualItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalManualItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the item root rather than the parent;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.normal_manual_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalManualItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_manual;
      // The lookup covers the root's descendants, and the cast assumes the view under card_manual
      // is a OneClickGoItemViewWrapper.
      OneClickGoItemViewWrapper cardManual = (OneClickGoItemViewWrapper) ViewBindings.findChildViewById(rootView, id);
      if (cardManual == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookup, so a missing card is reported before a wrong
      // root type would be.
      return new NormalManualItemBinding((LinearLayout) rootView, cardManual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
