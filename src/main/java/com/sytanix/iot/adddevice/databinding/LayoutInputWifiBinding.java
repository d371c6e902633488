/*
 * Holds typed references to the views of the layout_input_wifi layout: a RelativeLayout root with
 * a ClearableEditText, two TextViews and a plain View. Callers get an instance from inflate, which
 * inflates the layout and hands its root to bind, or they call bind on a root they already have.
 * bind looks up each child by resource ID and either returns a fully populated instance or throws.
 * Every field is final and set once in the private constructor, so a returned binding never holds
 * a null view.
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

import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.iot.adddevice.R;

public final class LayoutInputWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText etWifiName;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvWifiTag;

  @NonNull
  public final View vLine;

  private LayoutInputWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText etWifiName, @NonNull TextView tvChange,
      @NonNull TextView tvWifiTag, @NonNull View vLine) {
    this.rootView = rootView;
    this.etWifiName = etWifiName;
    this.tvChange = tvChange;
    this.tvWifiTag = tvWifiTag;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that the returned view is always the layout's own root,
    // which is what bind expects. Passing parent still lets the root's layout params resolve
    // against it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_input_wifi, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so a caller passing true together with a null parent would fail here;
      // the one-argument inflate passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputWifiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if tvChange is absent, the message names tvChange, and tvWifiTag
    // and vLine are never searched.
    missingId: {
      id = R.id.etWifiName;
      ClearableEditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvWifiTag;
      TextView tvWifiTag = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTag == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a RelativeLayout; any other root
      // type throws ClassCastException.
      return new LayoutInputWifiBinding((RelativeLayout) rootView, etWifiName, tvChange, tvWifiTag,
          vLine);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception says
    // which view is missing rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
