/*
 * Declares how a fragment component fills ActionDialogFragment's injected fields.
 * Hilt_ActionDialogFragment.inject() casts its component to this type and calls it once per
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
    topLevelClass = ActionDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ActionDialogFragment_GeneratedInjector {
  /**
   * Entry point Hilt uses to inject ActionDialogFragment's fields from the
   * FragmentComponent.
   */
  void injectActionDialogFragment(ActionDialogFragment actionDialogFragment);
}
