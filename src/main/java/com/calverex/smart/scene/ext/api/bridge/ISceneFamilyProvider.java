package com.calverex.smart.scene.ext.api.bridge;

/**
 * Tells the scene module which home the host app has open; 0 when it has none.
 */
public interface ISceneFamilyProvider {
    long getCurrentHomeId();
}
