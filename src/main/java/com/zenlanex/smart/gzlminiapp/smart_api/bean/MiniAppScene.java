package com.zenlanex.smart.gzlminiapp.smart_api.bean;

/**
 * How a mini-app was opened, handed to it as the "scene" of its launch options.
 */
public enum MiniAppScene {
    DEFAULT(0),
    URL_MAPPING(1);

    private final int scene;

    MiniAppScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
