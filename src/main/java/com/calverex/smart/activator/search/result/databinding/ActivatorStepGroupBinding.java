/*
 * Binds activator_step_group, whose views are inflated straight into a container the caller
 * supplies rather than under a root of their own. inflate adds the layout's views to parent and
 * then binds parent itself, so getRoot returns that container. bind resolves mStepIv, stepBg and
 * tvStep in that order and throws, naming the first one it cannot find.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

public final class ActivatorStepGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mStepIv;

  @NonNull
  public final View stepBg;

  @NonNull
  public final TextView tvStep;

  private ActivatorStepGroupBinding(@NonNull View rootView, @NonNull ImageView mStepIv,
      @NonNull View stepBg, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.mStepIv = mStepIv;
    this.stepBg = stepBg;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorStepGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this explicit test turns a null parent
    // into an exception named parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent. That is why bind receives
    // parent rather than the value the inflate call returns.
    inflater.inflate(R.layout.activator_step_group, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivatorStepGroupBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.mStepIv;
      ImageView mStepIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mStepIv == null) {
        break missingId;
      }

      id = R.id.stepBg;
      // stepBg is kept as a plain View, so no cast can fail for it.
      View stepBg = ViewBindings.findChildViewById(rootView, id);
      if (stepBg == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new ActivatorStepGroupBinding(rootView, mStepIv, stepBg, tvStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
