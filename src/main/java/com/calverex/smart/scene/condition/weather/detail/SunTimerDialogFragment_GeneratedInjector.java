/*
 * Entry point installed in the fragment component, through which SunTimerDialogFragment's
 * dependencies are injected.
 */
package com.calverex.smart.scene.condition.weather.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SunTimerDialogFragment.class
)
public interface SunTimerDialogFragment_GeneratedInjector {
  /**
   * Called with the fragment itself, to fill in its injected members.
   */
  void injectSunTimerDialogFragment(SunTimerDialogFragment sunTimerDialogFragment);
}
