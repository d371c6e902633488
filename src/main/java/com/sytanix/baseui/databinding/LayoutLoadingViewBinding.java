/*
 * Wraps the layout_loading_view resource, whose root is a RelativeLayout rather than a
 * LinearLayout. inflate builds the tree, and bind exposes the root as loadingView and finds the
 * tvLoadingText TextView below it. A binding exists only when that lookup succeeds; otherwise bind
 * throws with the missing id's name.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class LayoutLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final TextView tvLoadingText;

  private LayoutLoadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingView, @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false then addView keeps root as the inflated RelativeLayout, instead of the parent
    // that LayoutInflater would return on attach; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    missingId: {
      // A root of another type throws ClassCastException here, before the lookup.
      RelativeLayout loadingView = (RelativeLayout) rootView;

      id = R.id.tvLoadingText;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      return new LayoutLoadingViewBinding((RelativeLayout) rootView, loadingView, tvLoadingText);
    }
    // id holds R.id.tvLoadingText, the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
