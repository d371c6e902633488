package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The page whose AI bar is hidden. */
public class HideAIBarParams {
    public String id;
}
