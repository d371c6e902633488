/*
 * Binding for the gzl_video_play_activity layout that holds its root and nothing else. bind does
 * no lookups, so it never throws for a missing id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlVideoPlayActivityBinding implements ViewBinding {
  private final View rootView;

  private GzlVideoPlayActivityBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlVideoPlayActivityBinding bind(View rootView) {
    return new GzlVideoPlayActivityBinding(rootView);
  }

  /**
   * Inflation leaves the root unattached, and addView to parent follows only when attachToParent
   * is true, which needs a non-null parent.
   */
  public static GzlVideoPlayActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gzl_video_play_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
