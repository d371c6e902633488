/*
 * Entry point installed in the fragment component. Its one method fills the injectable fields of
 * the ConstructConditionDeviceDialogFragment passed to it.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConstructConditionDeviceDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConstructConditionDeviceDialogFragment_GeneratedInjector {
  void injectConstructConditionDeviceDialogFragment(
      ConstructConditionDeviceDialogFragment constructConditionDeviceDialogFragment);
}
