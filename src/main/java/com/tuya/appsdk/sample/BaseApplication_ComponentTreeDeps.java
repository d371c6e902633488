/*
 * Marker class whose @ComponentTreeDeps annotation tags the application's Hilt component tree.
 */
package com.tuya.appsdk.sample;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public final class BaseApplication_ComponentTreeDeps {
}
