/*
 * Binds a ScrollView layout containing a run button and a result TextView. inflate builds the tree
 * from dtools_layout_smart_api_test and passes it to bind. bind finds run_button, then
 * result_text, and throws a NullPointerException naming the first one absent.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.R;

public final class DtoolsLayoutSmartApiTestBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  public final Button runButton;

  public final TextView resultText;

  public DtoolsLayoutSmartApiTestBinding(ScrollView rootView,
      Button runButton, TextView resultText) {
    this.rootView = rootView;
    this.runButton = runButton;
    this.resultText = resultText;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DtoolsLayoutSmartApiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true the root is added to parent, which must
    // then be non-null even though it is marked Nullable.
    View view = inflater.inflate(R.layout.dtools_layout_smart_api_test, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DtoolsLayoutSmartApiTestBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If run_button is found but result_text is not, the message
    // names result_text.
    int id = R.id.run_button;
    Button runButton = ViewBindings.findChildViewById(rootView, id);
    if (runButton != null) {
      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText != null) {
        // A root that is not a ScrollView throws ClassCastException here, only after both lookups
        // pass.
        return new DtoolsLayoutSmartApiTestBinding((ScrollView) rootView, runButton, resultText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
