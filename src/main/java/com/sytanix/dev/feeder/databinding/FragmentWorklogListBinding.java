/*
 * Wraps the fragment_worklog_list layout and exposes only its RelativeLayout root, with no child
 * views. inflate builds the layout and calls bind, which checks for null and casts.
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

public final class FragmentWorklogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentWorklogListBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorklogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorklogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; a parent only supplies layout params, and the view is added to it
    // below when asked.
    View root = inflater.inflate(R.layout.fragment_worklog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorklogListBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only case checked here; a root of another type
    // fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentWorklogListBinding((RelativeLayout) rootView);
  }
}
