package app.network;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Each request through this OkHttp interceptor is handed whole to UserAgreeScenarioType.a.
 */
public final class UserAgreementInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) {
        // Delegates the request to the SDK's user agreement handling.
        return UserAgreeScenarioType.a(chain);
    }

}
