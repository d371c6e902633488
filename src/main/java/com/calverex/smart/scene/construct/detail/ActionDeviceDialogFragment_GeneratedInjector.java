/*
 * Declares how a fragment component fills ActionDeviceDialogFragment's injected fields.
 * Hilt_ActionDeviceDialogFragment.inject() casts its component to this type and calls it once per
 * instance.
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
    topLevelClass = ActionDeviceDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ActionDeviceDialogFragment_GeneratedInjector {
  /**
   * Entry point Hilt uses to inject ActionDeviceDialogFragment's fields from the
   * FragmentComponent.
   */
  void injectActionDeviceDialogFragment(ActionDeviceDialogFragment actionDeviceDialogFragment);
}
