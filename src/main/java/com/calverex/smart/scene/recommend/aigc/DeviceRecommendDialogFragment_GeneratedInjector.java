/*
 * Hilt entry point on the fragment component; Hilt_DeviceRecommendDialogFragment.inject casts its
 * component to this interface and calls the single method to fill the fragment's injected fields.
 */
package com.calverex.smart.scene.recommend.aigc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DeviceRecommendDialogFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface DeviceRecommendDialogFragment_GeneratedInjector {
    void injectDeviceRecommendDialogFragment(DeviceRecommendDialogFragment deviceRecommendDialogFragment);
}
