package com.calverex.smart.sharedevice.api.matter;

/** The answer to the warning shown before a device of another app's Matter network is shared. */
public interface ITripartiteMatterWarnCallback {
    void onContinue();

    void onCancel();
}
