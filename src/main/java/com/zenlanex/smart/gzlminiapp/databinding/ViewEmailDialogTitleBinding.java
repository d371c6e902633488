/*
 * Binding for the view_email_dialog_title layout that keeps its root alone. bind performs no child
 * lookups, so it accepts any view and never throws for a missing id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ViewEmailDialogTitleBinding implements ViewBinding {
  private final View rootView;

  private ViewEmailDialogTitleBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewEmailDialogTitleBinding bind(View rootView) {
    return new ViewEmailDialogTitleBinding(rootView);
  }

  /**
   * Inflation never attaches directly; addView follows only on request, so parent must then be
   * non-null.
   */
  public static ViewEmailDialogTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_email_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
