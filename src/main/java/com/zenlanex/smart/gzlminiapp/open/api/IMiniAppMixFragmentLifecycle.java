package com.zenlanex.smart.gzlminiapp.open.api;

/**
 * Told by a mixed mini-app fragment once its mini app has rendered.
 */
public interface IMiniAppMixFragmentLifecycle {

    void onRenderSuccess();
}
