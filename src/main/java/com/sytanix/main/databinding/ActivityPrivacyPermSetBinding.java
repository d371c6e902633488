/*
 * Holds typed references to the views of the activity_privacy_perm_set layout: a LinearLayout root
 * with a CheckBox, a RecyclerView and a plain View. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each required child by id. It either returns a binding with every
 * field set, or throws with the name of the first id it could not find. Callers reach the views
 * through the public final fields and use getRoot for the whole tree.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityPrivacyPermSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbToggle;

  @NonNull
  public final RecyclerView rvPrivacyPermList;

  @NonNull
  public final View vCover;

  private ActivityPrivacyPermSetBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbToggle, @NonNull RecyclerView rvPrivacyPermList,
      @NonNull View vCover) {
    this.rootView = rootView;
    this.cbToggle = cbToggle;
    this.rvPrivacyPermList = rvPrivacyPermList;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPermSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPermSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so parent only supplies layout params here. Attaching is done
    // separately below, so bind receives the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_privacy_perm_set, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPermSetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id always holds the one being tried. A break therefore
    // leaves id naming the first missing view, which the message after the block reports.
    missingId: {
      id = R.id.cbToggle;
      CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      id = R.id.rvPrivacyPermList;
      RecyclerView rvPrivacyPermList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivacyPermList == null) {
        break missingId;
      }

      id = R.id.vCover;
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException if it is not.
      return new ActivityPrivacyPermSetBinding((LinearLayout) rootView, cbToggle,
          rvPrivacyPermList, vCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
