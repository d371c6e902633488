package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a LinearLayout. It exposes two edit fields, both final and assigned only here.
 */
public final class DtoolsLayoutJssdkBinding implements ViewBinding {
  public final AppCompatEditText firstInput;

  public final AppCompatEditText secondInput;

  public DtoolsLayoutJssdkBinding(LinearLayout rootView,
      AppCompatEditText firstInput, AppCompatEditText secondInput) {
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }
}
