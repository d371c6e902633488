/*
 * Binds the activator_video_play_view layout, pairing a ProgressBar with a VideoView under a
 * ConstraintLayout root. The inflate overloads delegate to bind. bind checks pb before videoView
 * and constructs the binding only when both are present; otherwise it throws with the resource
 * name of the first absent ID.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.viewutil.VideoView;

public final class ActivatorVideoPlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pb;

  /**
   * Typed as the module's own VideoView class, so the view under this ID must be that class for
   * the cast in bind to succeed.
   */
  @NonNull
  public final VideoView videoView;

  private ActivatorVideoPlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pb, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.pb = pb;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorVideoPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorVideoPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so layout params come from parent
    // while the attaching is done separately.
    View root = inflater.inflate(R.layout.activator_video_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorVideoPlayViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.pb;
      ProgressBar pb = (ProgressBar) ViewBindings.a(id, rootView);
      if (pb == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = (VideoView) ViewBindings.a(id, rootView);
      if (videoView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after both children were found.
      return new ActivatorVideoPlayViewBinding((ConstraintLayout) rootView, pb, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
