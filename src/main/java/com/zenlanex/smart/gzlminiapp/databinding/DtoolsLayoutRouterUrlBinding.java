/*
 * Binds a layout made of a single AppCompatEditText, exposing that one view both as the root and
 * as urlInput.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.appcompat.widget.AppCompatEditText;
import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class DtoolsLayoutRouterUrlBinding implements ViewBinding {
  private final AppCompatEditText rootView;

  public final AppCompatEditText urlInput;

  public DtoolsLayoutRouterUrlBinding(AppCompatEditText rootView,
      AppCompatEditText urlInput) {
    this.rootView = rootView;
    this.urlInput = urlInput;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A null root throws NullPointerException with the message rootView. A non-null view that is not
   * an AppCompatEditText throws ClassCastException at the cast.
   */
  public static DtoolsLayoutRouterUrlBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    AppCompatEditText input = (AppCompatEditText) rootView;
    return new DtoolsLayoutRouterUrlBinding(input, input);
  }
}
