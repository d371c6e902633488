package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Root is a ScrollView. The run button and resultText are the only exposed views.
 */
public final class DtoolsLayoutSmartApiTestBinding implements ViewBinding {
  public final Button runButton;

  public final TextView resultText;

  public DtoolsLayoutSmartApiTestBinding(ScrollView rootView,
      Button runButton, TextView resultText) {
    this.runButton = runButton;
    this.resultText = resultText;
  }
}
