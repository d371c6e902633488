/*
 * Routes a view click to one of four static ExecuteResultFragment handlers, chosen by the action
 * code fixed at construction.
 */
package com.calverex.smart.scene.home.execute;

import android.view.View;

public final class ExecuteResultFragmentClickListener implements View.OnClickListener {
  public final int action;

  public final ExecuteResultFragment fragment;

  public ExecuteResultFragmentClickListener(ExecuteResultFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Codes 0, 1 and 2 select second-confirm, close and cancel. Any other value, such as 3 or -1,
    // falls through to the dismiss handler.
    switch (action){
      case 0:
        ExecuteResultFragment.onSecondConfirmClick(fragment, view);
        break;
      case 1:
        ExecuteResultFragment.onCloseClick(fragment, view);
        break;
      case 2:
        ExecuteResultFragment.onCancelClick(fragment, view);
        break;
      default:
        ExecuteResultFragment.onDismissClick(fragment, view);
    }
  }
}
