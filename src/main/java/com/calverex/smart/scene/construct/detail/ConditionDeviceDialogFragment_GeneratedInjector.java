/*
 * Declares how a fragment component fills ConditionDeviceDialogFragment's injected fields.
 * Hilt_ConditionDeviceDialogFragment.inject() casts its component to this type and calls it once
 * per instance.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component can be cast to this type.
 */
@OriginatingElement(
    topLevelClass = ConditionDeviceDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConditionDeviceDialogFragment_GeneratedInjector {
  /**
   * Entry point Hilt uses to inject ConditionDeviceDialogFragment's fields from the
   * FragmentComponent.
   */
  void injectConditionDeviceDialogFragment(ConditionDeviceDialogFragment conditionDeviceDialogFragment);
}
