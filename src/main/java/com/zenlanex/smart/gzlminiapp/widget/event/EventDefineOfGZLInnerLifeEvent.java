package com.zenlanex.smart.gzlminiapp.widget.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;

/**
 * Widget life events: a deploy whose package is ready to render in its widget web view.
 */
public interface EventDefineOfGZLInnerLifeEvent {
    ThingLiveData<GodzillaMiniWidgetDeploy> render();
}
