package com.calverex.smart.panelcaller.event.type;

/**
 * Posted when the loading of a panel is cancelled.
 */
public class PanelLoadCancelEventModel {
}
