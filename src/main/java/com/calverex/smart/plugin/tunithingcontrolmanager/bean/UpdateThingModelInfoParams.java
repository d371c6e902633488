package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** The product (and version) whose thing model is fetched again. */
public class UpdateThingModelInfoParams {
    public String pid;
    public String productVersion;
}
