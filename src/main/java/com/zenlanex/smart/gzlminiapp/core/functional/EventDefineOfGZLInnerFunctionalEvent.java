package com.zenlanex.smart.gzlminiapp.core.functional;

import com.calverex.android.eventbus.ThingLiveData;
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;

/**
 * Events of a mini app's functional packages: one downloaded, one's logic JS injected.
 */
public interface EventDefineOfGZLInnerFunctionalEvent {
    ThingLiveData<GZLCheckResult<FunctionResultBean>> functionalDownload();

    ThingLiveData<GZLCheckResult<FunctionResultBean>> functionalJSInject();

    ThingLiveData<GZLCheckResult<?>> functionI18nResult();
}
