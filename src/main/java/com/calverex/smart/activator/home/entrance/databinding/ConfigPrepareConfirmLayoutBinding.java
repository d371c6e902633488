/*
 * Binds the config_prepare_confirm_layout layout to typed references: a root CardView, a
 * LoadingButton, two image views and a device-name text view. Inflating goes through the
 * two-argument-default overload into the three-argument one, which builds the tree, optionally
 * attaches it, and hands it to bind. bind resolves the four children in order and either builds
 * the binding with all of them or throws naming the first one absent.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ConfigPrepareConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LoadingButton confirmNext;

  @NonNull
  public final ImageView deviceIconView;

  @NonNull
  public final ImageView ivPrepareClose;

  @NonNull
  public final TextView tvDeviceNameView;

  private ConfigPrepareConfirmLayoutBinding(@NonNull CardView rootView,
      @NonNull LoadingButton confirmNext, @NonNull ImageView deviceIconView,
      @NonNull ImageView ivPrepareClose, @NonNull TextView tvDeviceNameView) {
    this.rootView = rootView;
    this.confirmNext = confirmNext;
    this.deviceIconView = deviceIconView;
    this.ivPrepareClose = ivPrepareClose;
    this.tvDeviceNameView = tvDeviceNameView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is this layout's root and not the parent. The parent
    // only shapes the layout params here.
    View root = inflater.inflate(R.layout.config_prepare_confirm_layout, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the constructor call and falls through to the error path
    // below.
    missingId: {
      // id is updated before every lookup. If device_icon_view and tv_device_name_view are both
      // missing, the loop stops at device_icon_view and that is the name reported.
      id = R.id.confirm_next;
      LoadingButton confirmNext = ViewBindings.findChildViewById(rootView, id);
      if (confirmNext == null) {
        break missingId;
      }

      id = R.id.device_icon_view;
      ImageView deviceIconView = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconView == null) {
        break missingId;
      }

      id = R.id.iv_prepare_close;
      ImageView ivPrepareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPrepareClose == null) {
        break missingId;
      }

      id = R.id.tv_device_name_view;
      TextView tvDeviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameView == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException.
      return new ConfigPrepareConfirmLayoutBinding((CardView) rootView, confirmNext, deviceIconView,
          ivPrepareClose, tvDeviceNameView);
    }
    // The message uses the full resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
