// Stands in for the maker's native AI model registry: keeps the model paths it is given.
package com.calverex.smart.audioengine;

public final class ThingAIModelProviderManager {
    private static final ThingAIModelProviderManager PROVIDER = new ThingAIModelProviderManager();
    private volatile String sileroVadModel;
    private volatile String[] dtlnModelPaths;

    public static ThingAIModelProviderManager getProvider() {
        return PROVIDER;
    }

    public void setSileroVADModel(String path) {
        sileroVadModel = path;
    }

    public void setDTLNModelPaths(String[] paths) {
        dtlnModelPaths = paths;
    }
}
