/*
 * Wraps the inflated activity_vfcode_not_received layout, whose root must be a LinearLayout, and
 * exposes only that root because bind looks up no child views. The one-argument inflate delegates
 * to the three-argument one, which inflates, optionally attaches, and hands the view to bind.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytanix.usercenter.R;

public final class ActivityVfcodeNotReceivedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityVfcodeNotReceivedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVfcodeNotReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVfcodeNotReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than
    // parent, so bind receives the LinearLayout while parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_vfcode_not_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVfcodeNotReceivedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the supplied view is not a LinearLayout.
    return new ActivityVfcodeNotReceivedBinding((LinearLayout) rootView);
  }
}
