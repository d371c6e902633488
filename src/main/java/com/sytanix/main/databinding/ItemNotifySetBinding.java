/*
 * Binds the item_notify_set layout: a RelativeLayout root, a CheckBox and a TextView. The inflate
 * overloads both end in bind. bind looks up the two children by ID and reuses the root as the
 * third field.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ItemNotifySetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbToggle;

  @NonNull
  public final RelativeLayout rlFuLizi;

  @NonNull
  public final TextView tvContent;

  private ItemNotifySetBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbToggle,
      @NonNull RelativeLayout rlFuLizi, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cbToggle = cbToggle;
    this.rlFuLizi = rlFuLizi;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_notify_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifySetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out reports the exact ID that was not found.
    missingId: {
      id = R.id.cbToggle;
      CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      // rlFuLizi is the root layout itself
      RelativeLayout rlFuLizi = (RelativeLayout) rootView;

      // Because rlFuLizi needs no lookup, a missing view can only ever be reported as cbToggle or
      // tvContent.
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // rlFuLizi and the object returned by getRoot are the same view, so changes made through
      // either affect the other.
      return new ItemNotifySetBinding((RelativeLayout) rootView, cbToggle, rlFuLizi, tvContent);
    }
    // getResourceName returns the ID in package:type/name form, for example ending in id/cbToggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
