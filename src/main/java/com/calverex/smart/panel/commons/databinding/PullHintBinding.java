/*
 * Binds the pull_hint layout, a LinearLayout root holding an ImageView and a TextView, into a
 * holder whose fields are all non-null. inflate creates the view tree and delegates to bind. bind
 * finds the two children by id in order and throws a NullPointerException naming the first id it
 * reached without a match.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class PullHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPullHint;

  @NonNull
  public final TextView tvInAIHint;

  private PullHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPullHint,
      @NonNull TextView tvInAIHint) {
    this.rootView = rootView;
    this.ivPullHint = ivPullHint;
    this.tvInAIHint = tvInAIHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens separately, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pull_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullHintBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id reported in the exception.
    int id;
    // If ivPullHint is missing, the block exits at once and tvInAIHint is never looked up, so each
    // call reports only one missing id.
    missingId: {
      id = R.id.ivPullHint;
      ImageView ivPullHint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPullHint == null) {
        break missingId;
      }

      id = R.id.tvInAIHint;
      TextView tvInAIHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInAIHint == null) {
        break missingId;
      }

      return new PullHintBinding((LinearLayout) rootView, ivPullHint, tvInAIHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
