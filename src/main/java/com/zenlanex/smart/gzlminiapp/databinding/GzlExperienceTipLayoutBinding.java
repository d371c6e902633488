/*
 * Binding for the gzl_experience_tip_layout layout that stores only its root. bind searches for no
 * children, so any view is accepted and returned by getRoot.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class GzlExperienceTipLayoutBinding implements ViewBinding {
  private final View rootView;

  private GzlExperienceTipLayoutBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GzlExperienceTipLayoutBinding bind(View rootView) {
    return new GzlExperienceTipLayoutBinding(rootView);
  }

  /**
   * Inflates without attaching; addView to parent runs only when attachToParent is true, requiring
   * a non-null parent.
   */
  public static GzlExperienceTipLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gzl_experience_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
