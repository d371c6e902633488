package com.calverex.smart.panel.usecase.panelmore.bean;

/**
 * The answer of "thing.m.app.dev.config.get": whether a device can be evaluated (1 when it can).
 */
public class IsSupportEvaluateBean {
    private int isSupportEvaluate;

    public void setIsSupportEvaluate(int isSupportEvaluate) {
        this.isSupportEvaluate = isSupportEvaluate;
    }
}
