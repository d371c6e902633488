/*
 * Binds a LinearLayout holding two AppCompatEditText inputs, found by edt_miniapp_dtools_jssdk and
 * edt_miniapp_dtools_jssdkversion. inflate builds the tree and passes it to bind. bind fails with
 * a NullPointerException naming the first input it cannot find.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class DtoolsLayoutJssdkBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatEditText firstInput;

  public final AppCompatEditText secondInput;

  public DtoolsLayoutJssdkBinding(LinearLayout rootView,
      AppCompatEditText firstInput, AppCompatEditText secondInput) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflated unattached; the root is added to parent only when attachToParent is true, so parent
   * must be non-null then.
   */
  public static DtoolsLayoutJssdkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dtools_layout_jssdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses View.findViewById, which also matches the root itself as well as its descendants. id is
   * updated before the second lookup, so the message names whichever input was missing.
   */
  public static DtoolsLayoutJssdkBinding bind(View rootView) {
    int id = R.id.edt_miniapp_dtools_jssdk;
    AppCompatEditText first = rootView.findViewById(id);
    if (first != null) {
      id = R.id.edt_miniapp_dtools_jssdkversion;
      AppCompatEditText second = rootView.findViewById(id);
      if (second != null) {
        // The root must be a LinearLayout, or this cast throws ClassCastException after both
        // inputs were found.
        return new DtoolsLayoutJssdkBinding((LinearLayout) rootView, first, second);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
