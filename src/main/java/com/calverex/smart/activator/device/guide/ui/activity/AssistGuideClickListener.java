/*
 * Routes a view click to one of three static handlers on `AssistGuideActivity`, chosen by the
 * `action` index fixed at construction.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;

/**
 * Forwards a click to the {@link AssistGuideActivity} handler selected by the action index.
 */
public final class AssistGuideClickListener implements View.OnClickListener {
  public final int action;

  public final AssistGuideActivity activity;

  public AssistGuideClickListener(AssistGuideActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
          AssistGuideActivity.onNextClick(activity,view);
          return;
      case 1:
          AssistGuideActivity.onBackClick(activity,view);
          return;
      // Any action value other than 0 or 1, including negatives, falls through to the close
      // handler.
      default:
          AssistGuideActivity.onCloseClick(activity,view);
    }
  }
}
