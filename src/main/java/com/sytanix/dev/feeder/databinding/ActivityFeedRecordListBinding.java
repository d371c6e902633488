/*
 * Binds the feed-record list layout, which exposes only its RelativeLayout root and has no child
 * views to look up. inflate builds the tree and bind wraps it directly.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytanix.dev.feeder.R;

public final class ActivityFeedRecordListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityFeedRecordListBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, and attachment follows only when asked for. A null parent
    // with true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_feed_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedRecordListBinding bind(@NonNull View rootView) {
    // No child lookup runs here to fail on a null root, so this check raises the
    // NullPointerException itself, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ActivityFeedRecordListBinding((RelativeLayout) rootView);
  }
}
