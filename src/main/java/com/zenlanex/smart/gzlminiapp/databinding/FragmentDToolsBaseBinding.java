package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a LinearLayout. It exposes the left and right buttons, the title and contentContainer,
 * all final and assigned once here.
 */
public final class FragmentDToolsBaseBinding implements ViewBinding {
  public final AppCompatButton leftButton;

  public final AppCompatButton rightButton;

  public final TextView titleText;

  public final FrameLayout contentContainer;

  public FragmentDToolsBaseBinding(LinearLayout rootView,
      AppCompatButton leftButton, AppCompatButton rightButton,
      TextView titleText, FrameLayout contentContainer) {
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
    this.contentContainer = contentContainer;
  }
}
