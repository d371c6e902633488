package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/**
 * Opens a mini app from its route URL ("miniApp?..."), with an opening animation and an
 * optional launch icon.
 */
public abstract class AbsMiniAppService extends MicroService {
    public abstract void openMiniAppWithAnimationType(Activity activity, String url, int animationType, String launchIcon);
}
