/*
 * Provides the widget flavour of the mini-app context, typed to GodzillaMiniWidgetDeploy. The
 * public API channel, resource provider and track bridge all return null. The id comes from
 * GZLMiniAppVersion.getAppVersion(). The supported API set is read from the "supportKit" list
 * config, and the Activity is dug out of the themed context that wraps it.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ContextThemeWrapper;

import com.zenlanex.smart.gzlminiapp.core.api.resource.MiniAppResourceProvider;
import com.zenlanex.smart.gzlminiapp.core.api.track.TrackBridge;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.zenlanex.smart.gzlminiapp.core.channel.PublicApiChannel;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLWebViewRule;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.universal.base.TUNIChannelType;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GZLUniMiniWidgetContext extends BaseMiniContext<GodzillaMiniWidgetDeploy> {

    public GZLUniMiniWidgetContext(Context baseContext, Object miniObject, TUNIChannelType type) {
        super(baseContext, miniObject, type);
    }

    @Override
    public final PublicApiChannel getPublicApiChannel() {
        return null;
    }

    @Override
    public final MiniAppResourceProvider getResourceProvider() {
        return null;
    }

    @Override
    public final TrackBridge getTrackBridge() {
        return null;
    }

    @Override
    public final String getMiniAppId() {
        return GZLMiniAppVersion.getAppVersion();
    }

    @Override
    public final Set getSupportedApis() {
        List<String> configs = GZLWebViewRule.INSTANCE.getListConfig("supportKit");
        // The config list is copied into a new set, so duplicate names collapse, and a missing
        // config gives an empty set rather than null.
        return new HashSet<>(configs == null ? Collections.emptyList() : configs);
    }

    @Override
    public final Activity getActivity() {
        // Up to two wrapper levels are unwrapped: a ContextThemeWrapper whose base is either the
        // Activity itself or a MutableContextWrapper holding it.
        if (getContext() instanceof ContextThemeWrapper) {
            Context context = ((ContextThemeWrapper)getContext()).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
            else if (context instanceof MutableContextWrapper) {
                Context context1 = ((MutableContextWrapper)context).getBaseContext();
                if (context1 instanceof Activity) {
                    return (Activity) context1;
                }
                // A MutableContextWrapper without an Activity inside returns null here and does
                // not fall back to the base class.
                return null;
            }
        }
        // Any other context shape is left to the base class to resolve.
        return super.getActivity();
    }
}
