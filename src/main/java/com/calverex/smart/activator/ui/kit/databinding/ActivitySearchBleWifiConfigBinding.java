/*
 * Binds the activity_search_ble_wifi_config layout, a FrameLayout root that holds one FrameLayout
 * container child. itemLayout is simply the root itself, so bind looks up only
 * frame_layout_container. If that child is absent, bind throws naming its ID.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ActivitySearchBleWifiConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContainer;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout itemLayout;

  private ActivitySearchBleWifiConfigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutContainer, @NonNull FrameLayout itemLayout) {
    this.rootView = rootView;
    this.frameLayoutContainer = frameLayoutContainer;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBleWifiConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBleWifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_ble_wifi_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBleWifiConfigBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the failure path after the block can name it. With
    // a single lookup it can only be frame_layout_container.
    int id;
    missingId: {
      id = R.id.frame_layout_container;
      FrameLayout frameLayoutContainer = (FrameLayout) ViewBindings.a(id, rootView);
      if (frameLayoutContainer == null) {
        break missingId;
      }

      // Taken from the root after the container check, so a missing container is reported before a
      // wrong root type would surface as ClassCastException.
      FrameLayout itemLayout = (FrameLayout) rootView;

      return new ActivitySearchBleWifiConfigBinding((FrameLayout) rootView, frameLayoutContainer,
          itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
