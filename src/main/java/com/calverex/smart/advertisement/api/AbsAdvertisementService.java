/*
 * Declares the abstract advertisement service, a MicroService subtype whose implementations load
 * data, supply splash, dialog and banner views for a named page, react to login, logout and tab
 * changes, and take dialog data change listeners. Only the contract is declared here, so no call
 * order such as initData before the view getters or unInit at teardown is enforced at this level.
 */
package com.calverex.smart.advertisement.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.advertisement.api.view.IAdSplashView;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsAdvertisementService extends MicroService {

    public abstract void initData();

    public abstract boolean canShowAdSplash();

    public abstract void onLogin();

    public abstract void onLogout();

    public abstract void tabChange(Context context, String page);

    public abstract void unInit();

    public abstract IADDialog getADDialogView(Context context, String page);

    public abstract View getADBannerView(Context context, String page);

    public abstract IAdSplashView getAdSplashView(@NonNull Activity context );

    public abstract void registerAdDialogDataChangeListener(IAdDialogDataChangeListener listener);

    public abstract void unregisterAdDialogDataChangeListener(IAdDialogDataChangeListener listener);

}
