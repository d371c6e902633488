/*
 * Declares the entry point that the fragment-level Hilt component implements. The base fragment
 * casts its component to this type to inject fields into ExecuteResultFragment.
 */
package com.calverex.smart.scene.home.execute;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExecuteResultFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ExecuteResultFragment_GeneratedInjector {
  void injectExecuteResultFragment(ExecuteResultFragment executeResultFragment);
}
