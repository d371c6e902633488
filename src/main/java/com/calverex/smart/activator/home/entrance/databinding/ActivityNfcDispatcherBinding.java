/*
 * Binds the activity_nfc_dispatcher layout, whose ConstraintLayout root is the only view it holds.
 * inflate creates the tree and bind wraps its root.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivityNfcDispatcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityNfcDispatcherBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcDispatcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcDispatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only on request, so bind always gets the
    // ConstraintLayout itself.
    View root = inflater.inflate(R.layout.activity_nfc_dispatcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcDispatcherBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what rejects a null root. Without it
    // the cast below would accept null and produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityNfcDispatcherBinding((ConstraintLayout) rootView);
  }
}
