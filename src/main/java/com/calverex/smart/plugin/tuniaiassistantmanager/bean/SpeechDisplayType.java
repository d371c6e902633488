package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** How the voice assistant entry is shown (the speech service's display type). */
public class SpeechDisplayType {
    public int type;
}
