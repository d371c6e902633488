/*
 * Binding for the dialog_miniapp_more_item layout that keeps just the root. bind performs no child
 * lookups, so it never throws for a missing id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DialogMiniappMoreItemBinding implements ViewBinding {
  private final View rootView;

  private DialogMiniappMoreItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogMiniappMoreItemBinding bind(View rootView) {
    return new DialogMiniappMoreItemBinding(rootView);
  }

  /**
   * Attaching happens by a separate addView and only when attachToParent is true, so parent must
   * be non-null then.
   */
  public static DialogMiniappMoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miniapp_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
