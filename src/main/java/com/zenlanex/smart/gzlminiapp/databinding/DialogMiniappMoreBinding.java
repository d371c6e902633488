/*
 * Stores only the root of the dialog_miniapp_more layout. bind looks up nothing, so any view is
 * accepted and no missing-view error can occur.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DialogMiniappMoreBinding implements ViewBinding {
  private final View rootView;

  private DialogMiniappMoreBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogMiniappMoreBinding bind(View rootView) {
    return new DialogMiniappMoreBinding(rootView);
  }

  /**
   * Inflates unattached, then calls addView only on request, which requires a non-null parent.
   */
  public static DialogMiniappMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miniapp_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
