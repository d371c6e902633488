/*
 * Entry point that the fragment component implements, so that the dialog fragment's base class can
 * cast the component to it and inject the fragment's fields.
 */
package com.calverex.smart.scene.home.offline;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneOfflineDeviceListDialogFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SceneOfflineDeviceListDialogFragment_GeneratedInjector {
  /**
   * Called from the base class's inject method, which makes sure it runs once per fragment
   * instance.
   */
  void injectSceneOfflineDeviceListDialogFragment(SceneOfflineDeviceListDialogFragment sceneOfflineDeviceListDialogFragment);
}
