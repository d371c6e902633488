package com.zenlanex.smart.gzlminiapp.open.api.platformconfig;

/**
 * The result of fetching a mini app's platform (code) config: isChange tells whether it differs
 * from the stored one.
 */
public interface OnPlatformConfigGetListener {
    void onSuccess(boolean isChange);

    void onError(boolean isChange);
}
