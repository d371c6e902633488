/*
 * Declares the entry point through which the fragment-level component injects an
 * ActionDeviceLoadingFragment; a caller casts its component to this type and calls the single
 * method.
 */
package com.calverex.smart.scene.device.datapoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ActionDeviceLoadingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ActionDeviceLoadingFragment_GeneratedInjector {
  void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment actionDeviceLoadingFragment);
}
