/*
 * Session subclass for third-party authorization that also exposes a shared static EnumMap keyed
 * by ThirdPartyCp, which CloudDdAuth reads.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.tskm.internal.TskmSession;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;

import java.util.EnumMap;

public class TVSThirdPartyAuth extends TskmSession {

    public static final EnumMap thirdPartyCpMap;

    static {
        // The map is created empty when the class is loaded.
        thirdPartyCpMap = new EnumMap<>(ThirdPartyCp.class);
    }

    public TVSThirdPartyAuth(String productId, String deviceSn) {
        super(productId, deviceSn);
    }

}
