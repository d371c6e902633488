package com.calverex.smart.plugin.tuniwidgetmanager.bean;

/** How a widget is removed: "ONCE" or "FOREVER". */
public class MiniWidgetRemoveBean {
    public String mode;
}
