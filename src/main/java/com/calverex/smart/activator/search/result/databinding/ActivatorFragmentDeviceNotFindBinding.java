/*
 * Binds a layout rooted in a ConstraintLayout to six required TextViews, exposed as public fields.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up each TextView
 * by id in declaration order and constructs the instance only when all six are found. The first
 * failed lookup ends bind with a NullPointerException carrying that id's resource name. Because
 * the constructor is private, callers receive either a binding whose fields are all non-null or
 * that exception.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

public final class ActivatorFragmentDeviceNotFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeviceBindDesc;

  @NonNull
  public final TextView tvDeviceBindLabel;

  @NonNull
  public final TextView tvDeviceStateDesc;

  @NonNull
  public final TextView tvDeviceStateLabel;

  @NonNull
  public final TextView tvProblemDesc;

  @NonNull
  public final TextView tvProblemLabel;

  /**
   * Private, so every instance is built by bind after all six lookups have succeeded.
   */
  private ActivatorFragmentDeviceNotFindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeviceBindDesc, @NonNull TextView tvDeviceBindLabel,
      @NonNull TextView tvDeviceStateDesc, @NonNull TextView tvDeviceStateLabel,
      @NonNull TextView tvProblemDesc, @NonNull TextView tvProblemLabel) {
    this.rootView = rootView;
    this.tvDeviceBindDesc = tvDeviceBindDesc;
    this.tvDeviceBindLabel = tvDeviceBindLabel;
    this.tvDeviceStateDesc = tvDeviceStateDesc;
    this.tvDeviceStateLabel = tvDeviceStateLabel;
    this.tvProblemDesc = tvProblemDesc;
    this.tvProblemLabel = tvProblemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceNotFindBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    // Trace: if tvProblemDesc is the only missing view, the first four lookups succeed, id is set
    // to R.id.tvProblemDesc, and the break skips the remaining lookup and the return. The
    // exception therefore names tvProblemDesc, and tvProblemLabel is never checked.
    missingId: {
      id = R.id.tvDeviceBindDesc;
      // findChildViewById returns a plain View, so each result is cast to TextView. A view with
      // this id but of another class throws ClassCastException rather than the missing-view error.
      TextView tvDeviceBindDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBindDesc == null) {
        break missingId;
      }

      id = R.id.tvDeviceBindLabel;
      TextView tvDeviceBindLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBindLabel == null) {
        break missingId;
      }

      id = R.id.tvDeviceStateDesc;
      TextView tvDeviceStateDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStateDesc == null) {
        break missingId;
      }

      id = R.id.tvDeviceStateLabel;
      TextView tvDeviceStateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStateLabel == null) {
        break missingId;
      }

      id = R.id.tvProblemDesc;
      TextView tvProblemDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProblemDesc == null) {
        break missingId;
      }

      id = R.id.tvProblemLabel;
      TextView tvProblemLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProblemLabel == null) {
        break missingId;
      }

      // The root cast is unchecked, so bind succeeds only when the layout's root is a
      // ConstraintLayout.
      return new ActivatorFragmentDeviceNotFindBinding((ConstraintLayout) rootView,
          tvDeviceBindDesc, tvDeviceBindLabel, tvDeviceStateDesc, tvDeviceStateLabel, tvProblemDesc,
          tvProblemLabel);
    }
    // The message is built from getResourceName, so it names the layout id in package:type/entry
    // form rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivatorFragmentDeviceNotFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceNotFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned and bound. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_device_not_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
