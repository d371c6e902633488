package com.calverex.smart.activator.device.guide.ui.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;

/** What a QR code pairing page asks of its presenter. */
public abstract class BaseQRCodePresenter extends BasePresenter {
    /** Makes the code and hands it to the page. */
    public abstract void createQRCode();

    /** Opens the help for a device that doesn't take the code. */
    public abstract void gotoHelpActivity(Context context);

    /** The device took the code: pairing goes on to the search for it. */
    public abstract void startActivator();
}
