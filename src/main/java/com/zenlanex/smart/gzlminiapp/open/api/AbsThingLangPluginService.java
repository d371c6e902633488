package com.zenlanex.smart.gzlminiapp.open.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback;

import java.util.List;

/**
 * Opens the multilingual debug mini apps: the editor for the given text codes, or the guide.
 */
public abstract class AbsThingLangPluginService extends MicroService {
    public abstract void openLangEditMiniApp(Context context, List<String> codes, IThingLangPluginCallback callback);

    public abstract void openLangGuideMiniApp(Context context, IThingLangPluginCallback callback);
}
