/*
 * Hilt entry point, installed in the fragment component, through which the component fills the
 * injected members of a DelayExecutionSettingDialogFragment.
 */
package com.calverex.smart.scene.home.manual;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DelayExecutionSettingDialogFragment.class
)
public interface DelayExecutionSettingDialogFragment_GeneratedInjector {
  /**
   * Takes the fragment instance and fills its injected members from the fragment component's
   * bindings.
   */
  void injectDelayExecutionSettingDialogFragment(
      DelayExecutionSettingDialogFragment delayExecutionSettingDialogFragment);
}
