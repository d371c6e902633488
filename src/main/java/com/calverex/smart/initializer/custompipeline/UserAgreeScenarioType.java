/*
 * Holds back network traffic and the application scenario pipeline until the user has agreed to
 * the privacy policy. init checks agreement: when it holds, startUserAgreeTask runs at once;
 * otherwise initOkHttp installs an interceptor on the shared ThingSmartNetWork client that answers
 * requests with a 401. startUserAgreeTask, called then or later, sets the flag the interceptor
 * reads, removes the interceptor from the saved builder and starts the pipeline registered under
 * NAME. The init flag makes that start happen at most once per process.
 */
package com.calverex.smart.initializer.custompipeline;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.framework.pipeline.AbsScenarioType;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UserAgreeScenarioType extends AbsScenarioType {
    public static final String NAME = "com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType";
    private static final String TAG = "UserAgreeScenarioType";
    /**
     * Builder and interceptor are kept so removeOkHttpIntercept can remove the exact instance
     * initOkHttp added; both stay null when init found agreement already given.
     */
    private static OkHttpClient.Builder builder;
    private static Interceptor interceptor;
    /**
     * Read by the interceptor on every request, so once it is true, requests proceed even on a
     * client built with the interceptor.
     */
    private static boolean hasAgreePrivacyPolicy;
    private static boolean init;

    public static void init(){
        if(isUserAgreed()){
            startUserAgreeTask();
        }else {
            initOkHttp();
        }
    }

    private static void initOkHttp() {
        builder = ThingSmartNetWork.getOkHttpClient().newBuilder();
        // Answers every request with 401 until the privacy policy is agreed
        interceptor = chain -> buildPrivacyPolicyResponse(chain);
        builder.addInterceptor(interceptor);
        ThingSmartNetWork.setOkHttpClient(builder.build());
    }

    /**
     * Agreement is taken from login state: true only when the user plugin and its core manager
     * both exist and report a logged-in user.
     */
    public static boolean isUserAgreed(){
        IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (plugin != null) {
            IUser userManager = plugin.getUserCoreManager();
            if (userManager != null) {
                return userManager.isLogin();
            }
        }
        return false;
    }

    private static Response buildPrivacyPolicyResponse(Interceptor.Chain chain) throws IOException {
        if(!hasAgreePrivacyPolicy){
            // The synthetic response carries the original request and an empty application/json
            // body, so callers see an ordinary failed HTTP call.
            return new Response.Builder()
                    .request(chain.request())
                    .code(401)
                    .protocol(Protocol.HTTP_2)
                    .message("NOT AGREE PRIVACY POLICY")
                    .body(ResponseBody.create(MediaType.get("application/json"), ""))
                    .build();
        }
        return chain.proceed(chain.request());
    }


    private static void removeOkHttpIntercept(){
        if(builder != null && interceptor != null){
            List<Interceptor> interceptors = builder.interceptors();
            if(!interceptors.isEmpty()){
                interceptors.remove(interceptor);
            }
        }
    }


    public static void startUserAgreeTask() {
        if(init){
            return;
        }
        init = true;
        LogUtil.i(TAG, "startUserAgree Task");
        hasAgreePrivacyPolicy = true;
        removeOkHttpIntercept();
        PipeLineManager.startApplicationScenarioPipeLine(NAME);
    }
}
