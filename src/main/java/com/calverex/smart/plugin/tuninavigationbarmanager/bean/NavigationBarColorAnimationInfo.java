package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

/** A navigation bar colour animation: its curve's name and its length in milliseconds. */
public class NavigationBarColorAnimationInfo {
    public String timingFunc;
    public Long duration;
}
