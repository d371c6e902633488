/*
 * Binds the popup_swith_config_network layout, a LinearLayout root that must contain a TextView
 * with ID tvBlueTooth. Both inflate overloads end in bind, which finds the TextView or throws
 * NullPointerException naming its ID. The private constructor means an instance always carries a
 * non-null tvBlueTooth.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.iot.adddevice.R;

public final class PopupSwithConfigNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBlueTooth;

  private PopupSwithConfigNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBlueTooth) {
    this.rootView = rootView;
    this.tvBlueTooth = tvBlueTooth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSwithConfigNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root element are not resolved against any
    // container until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSwithConfigNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_swith_config_network, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSwithConfigNetworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvBlueTooth;
      TextView tvBlueTooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueTooth == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new PopupSwithConfigNetworkBinding((LinearLayout) rootView, tvBlueTooth);
    }
    // This is reached only through the break in bind, when id still holds R.id.tvBlueTooth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
