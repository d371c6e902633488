// Stand-in for the maker's app-template config bean: the features the app is built with.
package com.calverex.stencil.config;

public final class AppConfigBean {
    private final boolean supportScene;

    public AppConfigBean(boolean supportScene) {
        this.supportScene = supportScene;
    }

    public boolean isSupportScene() {
        return supportScene;
    }
}
