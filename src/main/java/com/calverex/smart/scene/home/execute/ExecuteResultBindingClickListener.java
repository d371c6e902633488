/*
 * Routes a view click to one of two static handlers on ExecuteResultFragment. The binding and
 * fragment captured at construction are passed along with the clicked view.
 */
package com.calverex.smart.scene.home.execute;

import android.view.View;

import com.calverex.smart.scene.home.databinding.ExecuteResultFragmentBinding;

public final class ExecuteResultBindingClickListener implements View.OnClickListener {
  public final int action;

  public final ExecuteResultFragmentBinding binding;

  public final ExecuteResultFragment fragment;

  public ExecuteResultBindingClickListener(ExecuteResultFragmentBinding binding,
      ExecuteResultFragment fragment, int action) {
    this.action = action;
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Action 0 selects the preview-confirm handler. Every other value, such as 1 or -1, falls to
    // the default branch and runs the retry handler.
    switch (action){
      case 0:
        ExecuteResultFragment.onPreviewConfirmClick(binding, fragment, view);
        break;
      default:
        ExecuteResultFragment.onRetryClick(binding, fragment, view);
    }
  }
}
