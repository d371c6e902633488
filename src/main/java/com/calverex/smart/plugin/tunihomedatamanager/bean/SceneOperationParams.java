package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A scene to run, or an automation to switch on or off. */
public class SceneOperationParams {
    public String sceneId;
    public String operationType;
}
