/*
 * Runs a blank activity that drives the authorization-code login for one device. It reads the
 * product id, serial number and code challenge from its intent, registers a listener with a
 * request context tied to this activity, and sends the authorize request. On success it fetches
 * the user profile and reports through AvsLoginAuthorize; errors and cancellations are reported
 * there too, and every outcome finishes the activity. When the user comes back from a pause,
 * onResume handles pending responses and starts a one-second timer that reports a cancel unless
 * authorization has succeeded by then.
 */
package com.calverex.smart.avs.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;


import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.interactive.InteractiveAPI;
import com.amazon.identity.auth.device.interactive.InteractiveRequestMap;
import com.amazon.identity.auth.device.interactive.InteractiveState;
import com.amazon.identity.auth.device.interactive.RequestSourceFragmentActivityWrapper;
import com.amazon.identity.auth.map.device.utils.MAPLog;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleLogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.avs.login.AvsLoginAuthorize;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class AvsLoginEmptyActivity extends BaseActivity {
    /**
     * Also returned as the page name and used as the log tag.
     */
    private static final String TAG = "AvsLoginEmptyActivity";

    /**
     * Bound to the main looper; it holds only the post-resume cancel timer, and every result path
     * clears it so that no cancel fires after a result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate and read in onResume. When onCreate ends early it calls finish(), and
     * Android then skips onResume, so the null value is never read.
     */
    private RequestContext mRequestContext;
    /**
     * Reset in onCreate and set in onPause, so the timer in onResume is armed only when the
     * activity returns from the background, not on its first resume.
     */
    private boolean onFromOnPause = false;
    /**
     * Set once authorization has succeeded and the profile fetch is under way.
     */
    private volatile boolean authorized = false;

    /**
     * AmazonLogin回调监听
     */
    public class AuthorizeListenerImpl extends AuthorizeListener {
        private AuthorizeListenerImpl() {
        }

        /* (non-Javadoc)
         * @see com.amazon.identity.auth.device.api.authorization.AuthorizeListener#onCancel(com.amazon.identity.auth.device.api.authorization.AuthCancellation)
         */
        @Override
        public void onCancel(final AuthCancellation authCancellation) {
            L.e(TAG, "onCancel: ");
            // A cancel from the library takes the same path as the resume timeout.
            onResultCancel();
        }

        /* (non-Javadoc)
         * @see com.amazon.identity.auth.device.api.authorization.AuthorizeListener#onError(com.amazon.identity.auth.device.AuthError)
         */
        @Override
        public void onError(final AuthError ae) {
            L.e(TAG, "onError: " + ae);
            // Error code -3 marks a library error. The other codes are -1 for missing parameters,
            // -2 for a null result and -4 for a failure while building the request.
            onResultError(-3, ae.toString());
        }

        /* (non-Javadoc)
         * @see com.amazon.identity.auth.device.api.authorization.AuthorizeListener#onSuccess(com.amazon.identity.auth.device.api.authorization.AuthorizeResult)
         */
        @Override
        public void onSuccess(final AuthorizeResult ar) {
            L.e(TAG, "AuthorizeListenerImpl onSuccess: ");
            String authorizationCode = null;
            String redirectUri = null;
            String clientId = null;

            if (ar != null) {
                authorizationCode = ar.b;
                redirectUri = ar.e;
                clientId = ar.d;
            }

            // The check comes after the reads because those reads are already guarded by ar !=
            // null.
            if (ar == null) {
                onResultError(-2, "authorizeResult is null");
                return;
            }

            // Set before the timer is removed, so a timer that is already running sees the flag
            // and does not report a cancel; volatile because the timer reads it on the main
            // thread.
            authorized = true;
            handler.removeCallbacksAndMessages(null);
            // The result is reported only after the profile step, which always ends in
            // onResultSuccess.
            fetchUserProfile(authorizationCode, redirectUri, clientId);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate: ");
        // An empty View keeps the screen blank while the login flow is shown elsewhere.
        View view = new View(this);
        setContentView(view);

        onFromOnPause = false;

        Intent intent = getIntent();
        String productId = null;
        String serialNumber = null;
        String codeChallenge = null;

        if (intent != null) {
            productId = intent.getStringExtra("key_avs_login_product_id");
            serialNumber = intent.getStringExtra("key_avs_login_serial_number");
            codeChallenge = intent.getStringExtra("key_avs_login_code_challenge");
        }

        // Any one of the three values being null or empty ends the flow with code -1 before
        // anything is registered.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(codeChallenge)) {
            onResultError(-1, "params ars missing");
            return;
        }

        // Looks up the request context stored for this activity's request source in the shared
        // request map, and creates and stores one when none is there, so a later lookup for the
        // same source finds the same context.
        InteractiveRequestMap interactiveRequestMap = InteractiveRequestMap.a();
        RequestSourceFragmentActivityWrapper requestSource = new RequestSourceFragmentActivityWrapper(this);
        RequestContext requestContext = (RequestContext) interactiveRequestMap.a.get(requestSource.a.get());
        if (requestContext == null) {
            requestContext = new RequestContext(requestSource);

            interactiveRequestMap.a.put(requestSource.a.get(), requestContext);
            MAPLog.b("com.amazon.identity.auth.device.api.workflow.RequestContext", "Created RequestContext " + requestContext.a, "requestSource=" + requestSource.a.get(), null);
        } else {
            MAPLog.b("com.amazon.identity.auth.device.api.workflow.RequestContext", "Reusing RequestContext " + requestContext.a, "requestSource=" + requestSource.a.get(),
                    null);
        }
        mRequestContext = requestContext;

        InteractiveAPI listener = new AuthorizeListenerImpl();
        final String requestType = listener.getRequestType();
        MAPLog.b("com.amazon.identity.auth.device.api.workflow.RequestContext", "RequestContext " + requestContext.a + ": " + "registerListener for of request type " + requestType,
                "listener=" + listener, null);

        // Listeners are kept in sets grouped by request type; the lock on the group map keeps two
        // registrations from creating separate sets for the same type.
        synchronized (requestContext.c) {
            Set<InteractiveAPI> requestTypeSet = (Set<InteractiveAPI>) requestContext.c.get(requestType);
            if (requestTypeSet == null) {
                requestTypeSet = new HashSet<InteractiveAPI>();
                requestContext.c.put(requestType, requestTypeSet);
            }
            requestTypeSet.add(listener);
        }
        // The request is sent only after the listener is registered, so the response has a
        // receiver.
        amazonLogin(productId, serialNumber, codeChallenge);
    }

    @Override
    public void onPause() {
        super.onPause();
        onFromOnPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        BleLogUtils.appendAndLog(new StringBuilder("onResume() called onFromOnPause= "), onFromOnPause, TAG);
        RequestContext requestContext = mRequestContext;
        UUID requestId = requestContext.a;
        Objects.toString(requestId);
        boolean logEnabled = MAPLog.a;

        // Handing the context to its interactive state lets responses that arrived while the
        // activity was in the background be delivered now; without a state they stay unprocessed
        // and only an error is logged.
        final InteractiveState state = requestContext.b.b();
        if (state != null) {
            state.a(requestContext);
        } else {
            Log.e("com.amazon.identity.auth.device.api.workflow.RequestContext",
                    "RequestContext " + requestId + ": could not retrieve interactive state to process pending responses");
        }

        if (onFromOnPause) {
            // For example, if the user closes the sign-in screen without signing in, the activity
            // resumes and one second later, with authorized still false, the flow ends as a
            // cancel. If onSuccess arrives within that second, it removes the timer.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!authorized) {
                        onResultCancel();
                    }
                }
            }, 1000);
        }
    }

    public void amazonLogin(String productId, String serialNumber, String codeChallenge) {
        // Builds the scope data as {"productID": productId, "productInstanceAttributes":
        // {"deviceSerialNumber": serialNumber}}.
        JSONObject scopeData = new JSONObject();
        try {
            JSONObject productInstanceAttributes = new JSONObject();
            productInstanceAttributes.put("deviceSerialNumber", serialNumber);
            scopeData.put("productInstanceAttributes", productInstanceAttributes);
            scopeData.put("productID", productId);

            // Requests an authorization-code grant with the given code challenge and the method
            // "S256" from PKCE (RFC 7636), so the code can only be exchanged by the holder of the
            // matching verifier.
            AuthorizeRequest authRequest = new AuthorizeRequest.Builder(mRequestContext).a;
            Scope[] scopes = {ScopeFactory.a(scopeData)};
            Collections.addAll(authRequest.b, scopes);
            authRequest.d = AuthorizeRequest.GrantType.AUTHORIZATION_CODE;
            authRequest.e = codeChallenge;
            authRequest.f = "S256";
            authRequest.h = true;
            AuthorizationManager.a(authRequest);
        } catch (Exception e) {
            e.printStackTrace();
            AvsLoginAuthorize.INSTANCE.onLoginError(-4, e.getLocalizedMessage());
            finish();
        }
    }

    /**
     * 获取授权用户信息
     */
    private void fetchUserProfile(String authorizationCode, String redirectUri, String clientId) {
        // Both branches report success: a failed profile fetch only leaves the name and email
        // empty, so the authorization code still reaches the app.
        User.a(this, new Listener<User, AuthError>() {
            @Override
            public void onSuccess(User user) {
                Map userData = user.a;
                // Name and email are read from the profile data by their profile keys and cast to
                // String.
                String userName = (String) userData.get(AuthzConstants.PROFILE_KEY.NAME.val);
                String userEmail = (String) userData.get(AuthzConstants.PROFILE_KEY.EMAIL.val);
                // Switches to the UI thread, where the handler and finish() are used by the result
                // methods.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResultSuccess(authorizationCode, redirectUri, clientId, userName, userEmail);
                    }
                });
            }

            @Override
            public void onError(AuthError authError) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResultSuccess(authorizationCode, redirectUri, clientId, "", "");
                    }
                });
            }
        });
    }

    /**
     * 登录成功
     */
    private void onResultSuccess(String authorizationCode, String redirectUri, String clientId, String userName, String userEmail) {
        // Clears a pending resume timer so it cannot report a cancel after this success.
        handler.removeCallbacksAndMessages(null);
    // The redirect URI, client id, name and email are logged at debug level, with the code masked.
    StringBuilder sb = new StringBuilder("authorizationCode: ");
    // the authorization code is a credential and is not written to the log
    sb.append("***");
    sb.append("  redirectUri：");
    sb.append(redirectUri).append("   clientId：").append(clientId).append("   userName：");
    LogUtils.appendThreeDebug(sb, userName, "  userEmail：", userEmail, TAG);
        // Reports to the singleton first and finishes afterwards, so the listener is called while
        // the activity still exists.
        AvsLoginAuthorize.INSTANCE.onLoginResult(authorizationCode, redirectUri, clientId, userName, userEmail);
        finish();
    }

    /**
     * 登录失败
     */
    private void onResultError(int code, String msg) {
        // Logs the code and message, clears the timer, reports to the singleton and closes, in the
        // same order as the success path.
        L.d(TAG, CommonUtils.buildString(code, "onResultError() called with: code = [", "], msg = [", msg, "]"));
        handler.removeCallbacksAndMessages(null);
        AvsLoginAuthorize.INSTANCE.onLoginError(code, msg);
        finish();
    }

    /**
     * 取消
     */
    private void onResultCancel() {
        L.d(TAG, "onResultCancel() called");
        // Removing the timer here keeps a cancel from the library and the resume timer from both
        // reporting.
        handler.removeCallbacksAndMessages(null);
        AvsLoginAuthorize.INSTANCE.onLoginCancel();
        finish();
    }
}
