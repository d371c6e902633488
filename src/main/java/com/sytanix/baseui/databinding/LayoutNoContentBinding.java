/*
 * Wraps the layout_no_content resource, keeping only its root LinearLayout. No child view is
 * exposed, so bind checks just for a null root and then casts it.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytanix.baseui.R;

public final class LayoutNoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutNoContentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation means bind receives the layout itself; addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoContentBinding bind(@NonNull View rootView) {
    // Required because @NonNull is not enforced and casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutNoContentBinding((LinearLayout) rootView);
  }
}
