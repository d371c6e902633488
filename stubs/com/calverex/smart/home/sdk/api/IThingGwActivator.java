// Stand-in for the maker's SDK gateway pairing entry: searches gateways on the local network and
// pairs the sub-devices a gateway of the home finds. No gateway answers the stand-in, so a sub-device run started ends in a timeout once its
// seconds pass.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.TimeoutActivator;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;

public interface IThingGwActivator {
    /** A search for gateways on the local network; no gateway answers the stand-in. */
    default IThingGwSearcher newSearcher() {
        return new IThingGwSearcher() {
            @Override
            public void registerGwSearchListener(IGwSearchListener listener) {
            }

            @Override
            public void unRegisterGwSearchListener() {
            }
        };
    }

    default IThingActivator newSubDevActivator(ThingGwSubDevActivatorBuilder builder) {
        return new TimeoutActivator(builder.getListener(), builder.getTimeOut());
    }
}
