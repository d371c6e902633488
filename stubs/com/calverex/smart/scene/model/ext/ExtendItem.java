// Stand-in for the scene SDK bean ExtendItem: an extra action or condition the cloud offers.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class ExtendItem implements Serializable {
    private String title;
    private String description;
    private String iconUrl;
    private String jumpUrl;
    private String entityType;
    private String actionExecutor;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    public String getEntityType() { return entityType; }
    public void setEntityType(String entityType) { this.entityType = entityType; }
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
}
