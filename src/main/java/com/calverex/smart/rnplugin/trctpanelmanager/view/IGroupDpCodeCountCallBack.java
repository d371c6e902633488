package com.calverex.smart.rnplugin.trctpanelmanager.view;

/**
 * The answer to how many devices of a group have a data point code.
 */
public interface IGroupDpCodeCountCallBack {
    void onError(String errorCode, String errorMessage);

    void onSuccess(int result);
}
