/*
 * Keeps the root of the miniapp_custom_refresh_header layout with no typed children. bind does no
 * searching, so it cannot fail over a missing child id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class MiniappCustomRefreshHeaderBinding implements ViewBinding {
  private final View rootView;

  private MiniappCustomRefreshHeaderBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MiniappCustomRefreshHeaderBinding bind(View rootView) {
    return new MiniappCustomRefreshHeaderBinding(rootView);
  }

  /**
   * The root is inflated unattached and joins parent by addView only when requested, which needs
   * parent to be non-null.
   */
  public static MiniappCustomRefreshHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.miniapp_custom_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
