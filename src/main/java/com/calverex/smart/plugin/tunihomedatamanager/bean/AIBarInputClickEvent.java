package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Sent when the AI bar's input is tapped; it carries nothing. */
public class AIBarInputClickEvent {
}
