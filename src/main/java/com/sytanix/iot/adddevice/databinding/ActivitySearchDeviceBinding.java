/*
 * Binds the activity_search_device layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up rlAdd, spreadView and tvStatus under that root
 * and stores them, with the root, in one holder whose fields are all final. bind also accepts a
 * tree inflated elsewhere, as long as its root is a RelativeLayout. If any of the three children
 * is absent, no binding is made and a NullPointerException naming the missing resource is thrown.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.SpreadView;
import com.sytanix.iot.adddevice.R;

public final class ActivitySearchDeviceBinding implements ViewBinding {
  /**
   * The layout's root view, returned unchanged by getRoot; every public field is a view inside
   * this tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final SpreadView spreadView;

  @NonNull
  public final TextView tvStatus;

  private ActivitySearchDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlAdd, @NonNull SpreadView spreadView, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.rlAdd = rlAdd;
    this.spreadView = spreadView;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps the view
    // detached, so attaching is decided by the flag below alone.
    View root = inflater.inflate(R.layout.activity_search_device, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but attachToParent true with a null parent fails here
      // with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDeviceBinding bind(@NonNull View rootView) {
    // Any missing child breaks out and is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that failed;
      // with spreadView missing, id holds R.id.spreadView when the message is built.
      id = R.id.rlAdd;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.spreadView;
      SpreadView spreadView = ViewBindings.findChildViewById(rootView, id);
      if (spreadView == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivitySearchDeviceBinding((RelativeLayout) rootView, rlAdd, spreadView,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
