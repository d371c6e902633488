/*
 * Empty Hilt entry point installed in SingletonComponent for BaseApplication; SingletonC
 * implements it, and Hilt_BaseApplication.onCreate casts the root component to it.
 */
package com.tuya.appsdk.sample;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = BaseApplication.class
)
@GeneratedEntryPoint
public interface BaseApplication_GeneratedInjector {
}
