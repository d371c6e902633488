package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.List;

/** A scene as the home page shows it: its name, kind, colours and the icons of its conditions and actions. */
public class SceneInfoData {
    public String sceneId;
    public String sceneName;
    /** The scene type: manual (tap to run) or automation. */
    public Integer type;
    public Long homeId;
    public String bgColor;
    public String fgIcon;
    public boolean enable;
    public List<SceneIcon> conditionIcons;
    public List<SceneIcon> actionIcons;
}
