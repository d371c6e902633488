package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** 0: no AI bar; 1: the mini app shows its own; 2: the page may show one. */
public class ShouldShowAIBarResult {
    public int displayMode;
}
