package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a single edit field, urlInput, of the same AppCompatEditText type as its root.
 */
public final class DtoolsLayoutRouterUrlBinding implements ViewBinding {
  public final AppCompatEditText urlInput;

  public DtoolsLayoutRouterUrlBinding(AppCompatEditText rootView,
      AppCompatEditText urlInput) {
    this.urlInput = urlInput;
  }
}
