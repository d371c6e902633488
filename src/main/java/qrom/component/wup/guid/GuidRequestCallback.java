/*
 * Request interceptor that stamps each outgoing request with the current guid, taken from the
 * FrameworkWaitCallback provider, before letting the pipeline continue.
 */
package qrom.component.wup.guid;

import qrom.component.wup.request.InterceptorManager;
import qrom.component.wup.request.RequestInterceptor;
import qrom.component.wup.request.pipeline.RequestSession;

public class GuidRequestCallback implements RequestInterceptor {

    @Override
    public final void onTimeout(long id) {
    }

    @Override
    public final InterceptorManager.Result prepareRequest(long id, Object data, RequestSession session) {
        ((RequestInterceptor.Chain) data).request.guid = FrameworkWaitCallback.getInstance().provider.getGuid();
        return InterceptorManager.RESULT_CONTINUE;
    }

    @Override
    public final String getName() {
        return "e";
    }
}
