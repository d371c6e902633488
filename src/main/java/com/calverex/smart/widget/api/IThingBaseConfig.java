package com.calverex.smart.widget.api;

/** A UI kit view whose look a UI config, named by its theme id, can set. */
public interface IThingBaseConfig {
    void setThemeId(String themeId);
}
