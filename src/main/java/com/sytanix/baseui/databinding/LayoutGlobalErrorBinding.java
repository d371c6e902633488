/*
 * Wraps the layout_global_error resource: inflate builds it, and bind exposes the root
 * LinearLayout as llErrorShow and finds the tvErrorShow TextView within it. Every binding returned
 * holds both references, because the one lookup either succeeds or makes bind throw with the
 * missing id's name.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class LayoutGlobalErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llErrorShow;

  @NonNull
  public final TextView tvErrorShow;

  private LayoutGlobalErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llErrorShow, @NonNull TextView tvErrorShow) {
    this.rootView = rootView;
    this.llErrorShow = llErrorShow;
    this.tvErrorShow = tvErrorShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlobalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlobalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as this layout, not the parent; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_global_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGlobalErrorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    missingId: {
      // The root doubles as llErrorShow, so a root that is not a LinearLayout throws
      // ClassCastException before any lookup.
      LinearLayout llErrorShow = (LinearLayout) rootView;

      id = R.id.tvErrorShow;
      TextView tvErrorShow = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorShow == null) {
        break missingId;
      }

      return new LayoutGlobalErrorBinding((LinearLayout) rootView, llErrorShow, tvErrorShow);
    }
    // Only a missing tvErrorShow reaches this point, with id set to R.id.tvErrorShow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
