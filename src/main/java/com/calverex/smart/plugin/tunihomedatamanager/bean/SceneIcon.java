package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** One icon of a scene's card: the icon's address on the scene's colour. */
public class SceneIcon {
    public String fgIcon;
    public String bgColor;
}
