/*
 * Binds the activity_device_info layout: a RelativeLayout root containing five TextViews. inflate
 * inflates the layout without attaching it, adds it to the parent if requested, and passes the
 * root to bind. bind resolves the five TextViews by ID in a fixed order and returns an instance
 * only when all exist; otherwise it throws NullPointerException carrying the resource name of the
 * first one missing. The constructor is private, so every instance holds five non-null TextViews.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * tvID and tvIp differ only in case after the prefix, so each is found by its own resource ID;
   * the two are not interchangeable.
   */
  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvSignal;

  @NonNull
  public final TextView tvZone;

  private ActivityDeviceInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvID,
      @NonNull TextView tvIp, @NonNull TextView tvLeft, @NonNull TextView tvSignal,
      @NonNull TextView tvZone) {
    this.rootView = rootView;
    this.tvID = tvID;
    this.tvIp = tvIp;
    this.tvLeft = tvLeft;
    this.tvSignal = tvSignal;
    this.tvZone = tvZone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied until the caller adds the
    // view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means bind always receives the layout root; attaching, if asked for, is a
    // separate addView step.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run tvID, tvIp, tvLeft, tvSignal, tvZone. For example, with tvSignal absent, id
    // holds R.id.tvSignal at the break, and tvZone is never searched.
    missingId: {
      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvSignal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      id = R.id.tvZone;
      TextView tvZone = ViewBindings.findChildViewById(rootView, id);
      if (tvZone == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityDeviceInfoBinding((RelativeLayout) rootView, tvID, tvIp, tvLeft, tvSignal,
          tvZone);
    }
    // This line runs only after a break, with id holding the ID of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
