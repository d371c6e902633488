package com.calverex.smart.plugin.tuniscenemanager.bean;

/**
 * A recommended scene to open: where the call comes from ("mini_discovery" opens it as a scene to
 * edit) and the scene itself.
 */
public class RecommendSceneParams {
    public String source;
    public Object sceneModel;
}
