package com.calverex.smart.panel.usecase.panelmore.interactor.bean;

/**
 * The offline reminder's state after a change, with the warning text shown when it was turned on.
 */
public class UpdateOffLineBean {
    private boolean status;
    private String warnText;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }
}
