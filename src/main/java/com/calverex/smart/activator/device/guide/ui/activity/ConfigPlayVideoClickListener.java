/*
 * Routes a view click to a static `ConfigPlayVideoActivity` handler chosen by the `action` index.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;

/**
 * Forwards a click to the {@link ConfigPlayVideoActivity} handler selected by the action index.
 */
public final class ConfigPlayVideoClickListener implements View.OnClickListener {
  public final int action;

  public final ConfigPlayVideoActivity activity;

  public ConfigPlayVideoClickListener(ConfigPlayVideoActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
          ConfigPlayVideoActivity.onCloseClick(activity,view);
          return;
      // Every action other than 0, including unexpected values, toggles playback rather than
      // closing.
      default:
          ConfigPlayVideoActivity.onPlayOrStopClick(activity,view);
    }
  }
}
