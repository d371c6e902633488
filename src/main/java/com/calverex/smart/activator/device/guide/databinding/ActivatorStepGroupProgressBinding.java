/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so that parent
 * becomes the binding's root and must already exist. inflate adds the layout's content to the
 * parent, and bind then looks up the progress bar among the parent's descendants.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorStepGroupProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar mProgress;

  private ActivatorStepGroupProgressBinding(@NonNull View rootView,
      @NonNull ProgressBar mProgress) {
    this.rootView = rootView;
    this.mProgress = mProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorStepGroupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind receives
    // parent rather than a separate view.
    inflater.inflate(R.layout.activator_step_group_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivatorStepGroupProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mProgress;
      ProgressBar mProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so any parent type is accepted.
      return new ActivatorStepGroupProgressBinding((View) rootView, mProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
