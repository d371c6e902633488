/*
 * Binds a step layout that is inflated directly into a caller-supplied parent, which becomes the
 * root. It exposes an ImageView, a background View and a TextView found among the parent's
 * descendants; inflate requires the parent, fills it, then calls bind on it.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ConfigStepGroupStepBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mStepIv;

  @NonNull
  public final View stepBg;

  @NonNull
  public final TextView tvStep;

  private ConfigStepGroupStepBinding(@NonNull View rootView, @NonNull ImageView mStepIv,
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
  public static ConfigStepGroupStepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the layout's views to parent, so the following bind searches parent
    // itself for the three children.
    inflater.inflate(R.layout.config_step_group_step, parent);
    return bind(parent);
  }

  @NonNull
  public static ConfigStepGroupStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mStepIv;
      ImageView mStepIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mStepIv == null) {
        break missingId;
      }

      id = R.id.stepBg;
      // stepBg is kept as a plain View, so no cast can fail here; only its absence stops binding.
      View stepBg = ViewBindings.findChildViewById(rootView, id);
      if (stepBg == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new ConfigStepGroupStepBinding((View) rootView, mStepIv, stepBg, tvStep);
    }
    // id names whichever of mStepIv, stepBg or tvStep was searched last, in that order, so the
    // message identifies the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
