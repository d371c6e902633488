// Stand-in for the scene SDK bean CountLimit: how many scenes a home may hold.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class CountLimit implements Serializable {
    private int sceneLimit;
    private int sceneCount;
    private int automationLimit;
    private int automationCount;

    public int getSceneLimit() { return sceneLimit; }
    public void setSceneLimit(int sceneLimit) { this.sceneLimit = sceneLimit; }
    public int getSceneCount() { return sceneCount; }
    public void setSceneCount(int sceneCount) { this.sceneCount = sceneCount; }
    public int getAutomationLimit() { return automationLimit; }
    public void setAutomationLimit(int automationLimit) { this.automationLimit = automationLimit; }
    public int getAutomationCount() { return automationCount; }
    public void setAutomationCount(int automationCount) { this.automationCount = automationCount; }
}
