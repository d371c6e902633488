/*
 * Adapts a platform-config result into a chain step. Both success and error call continueOrFail,
 * so the chain moves on either way and the isChange value is ignored.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;

/**
 * It holds the check, builder and callback that continueOrFail needs when the listener fires.
 */
class CodeConfigCheck$2 implements OnPlatformConfigGetListener {

    public final CodeConfigCheck owner;

    public final BaseEntranceCheck.CheckBuilder builder;
    public final IGZLResultCallback callback;
    public CodeConfigCheck$2( CodeConfigCheck codeConfigCheck,BaseEntranceCheck.CheckBuilder builder,IGZLResultCallback callback) {
        owner = codeConfigCheck;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(boolean isChange) {
        owner.continueOrFail(builder, callback);

    }
    @Override
    public final void onError(boolean isChange) {
        owner.continueOrFail(builder, callback);
    }
}
