/*
 * Concrete subclass of TVSThirdPartyAuth that only forwards the product id and dsn to its
 * constructor.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;

/**
 * 实现账号认证的TSKM实现类
 */
class ThirdPartyAuthImpl extends TVSThirdPartyAuth {
    public ThirdPartyAuthImpl(String productID, String dsn) {
        super(productID, dsn);
    }
}
