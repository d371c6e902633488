// Stand-in for the maker's app-template cloud settings: the cloud environments an app build may
// talk to.
package com.calverex.stencil.app;

public final class ApiConfig {
    private ApiConfig() {
    }

    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }
}
