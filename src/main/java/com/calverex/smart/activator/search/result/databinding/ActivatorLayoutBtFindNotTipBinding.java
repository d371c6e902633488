/*
 * Binds activator_layout_bt_find_not_tip, whose root is a CardView with one TextView inside. The
 * card is not looked up like a child: bind casts the root itself, so cdNoDeviceFind and getRoot
 * return the same object. Only tv_no_device_find is searched for, and only its absence raises the
 * missing-view error.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

public final class ActivatorLayoutBtFindNotTipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same instance as rootView, so setting properties through either reference changes
   * the one card.
   */
  @NonNull
  public final CardView cdNoDeviceFind;

  @NonNull
  public final TextView tvNoDeviceFind;

  private ActivatorLayoutBtFindNotTipBinding(@NonNull CardView rootView,
      @NonNull CardView cdNoDeviceFind, @NonNull TextView tvNoDeviceFind) {
    this.rootView = rootView;
    this.cdNoDeviceFind = cdNoDeviceFind;
    this.tvNoDeviceFind = tvNoDeviceFind;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorLayoutBtFindNotTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorLayoutBtFindNotTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards only when asked for, so the root that
    // is returned and bound is the inflated card rather than the parent.
    View root = inflater.inflate(R.layout.activator_layout_bt_find_not_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorLayoutBtFindNotTipBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a CardView fails with a
      // ClassCastException rather than the missing-view error.
      CardView cdNoDeviceFind = (CardView) rootView;

      id = R.id.tv_no_device_find;
      TextView tvNoDeviceFind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceFind == null) {
        break missingId;
      }

      return new ActivatorLayoutBtFindNotTipBinding((CardView) rootView, cdNoDeviceFind,
          tvNoDeviceFind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
