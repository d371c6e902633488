package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.panel.common.api.addon.AddOnRootView;

/**
 * Exposes the nested loading binding plus the card and the top and bottom frames. All of them are
 * final and are set once in the constructor.
 */
public final class ActivitySinglePage2Binding implements ViewBinding {
  public final ActivityGzlLoadingBinding loadingBinding;

  public final CardView cardView;

  public final FrameLayout topFrame;

  public final FrameLayout bottomFrame;

  public ActivitySinglePage2Binding(AddOnRootView rootView,
      ActivityGzlLoadingBinding loadingBinding, CardView cardView,
      FrameLayout topFrame, FrameLayout bottomFrame) {
    this.loadingBinding = loadingBinding;
    this.cardView = cardView;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
  }
}
