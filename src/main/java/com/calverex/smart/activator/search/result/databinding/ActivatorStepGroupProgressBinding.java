/*
 * Binds activator_step_group_progress, a layout inflated directly into a given container that must
 * contain one ProgressBar with id mProgress. inflate attaches the views to parent and binds
 * parent, so getRoot returns that container. bind throws with the resource name when the bar is
 * missing.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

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
    // This call attaches the views to parent, so binding parent rather than the inflater's result
    // makes the lookup search the container where the bar now sits.
    inflater.inflate(R.layout.activator_step_group_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivatorStepGroupProgressBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.mProgress;
      ProgressBar mProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View works as long as the progress bar is found
      // beneath it.
      return new ActivatorStepGroupProgressBinding(rootView, mProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
