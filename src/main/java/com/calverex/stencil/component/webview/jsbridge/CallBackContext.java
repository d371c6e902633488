package com.calverex.stencil.component.webview.jsbridge;

import android.text.TextUtils;

import com.calverex.smart.jsbridge.core.FossilFireEventComponent;
import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.webview.ThingWebView;

/**
 * <P>file:
 * 	The callback context routine to exec the js callback.
 * </p>
 * <p>description:
 * 	The "callback" is the javascript function to continue other operate.Two function callback mechanism():<br>
 * 	<li>fireEvent PS:trigger javascript event which is follow to a native event.</li>
 * 	<li>Callback PS:for the global function and Callback follow to a native method.</li>
 */
public class CallBackContext {
	
	/**
	 * Every reply is built by String.format twice: the outer call binds the token and turns '%%s'
	 * into '%s', then callback() fills that '%s' with the escaped message.
	 */
	private static final String TAG = "CallBackContext";
	
	/*the callback sequence id*/
	private String token;
	/*plugin name*/
	private String objectname;
	/*plugin method name*/
	private String methodname;
		
    /*callback context store the webview instance*/
	private ThingWebView webview;
	
    /**
     * Constructor.
     *
     * @param view
     */
    public CallBackContext(ThingWebView view) {
        this.webview = view;
    }

    public void setToken(String token) {
		this.token = token;
	}


	public void setWebview(ThingWebView webview) {
		this.webview = webview;
	}


	public String getToken() {
		return token;
	}

	public ThingWebView getWebview() {
		return webview;
	}

    /**
     * format must hold exactly one %s. Empty or null params become "{}". If formatting fails, the
     * error is only logged and nothing is evaluated.
     */
    private static void callback(ThingWebView thingWebView, String format, String params) {
        Object[] objArr = new Object[1];
        if (TextUtils.isEmpty(params)) {
            params = "{}";
        }
        objArr[0] = formatJsonString(params);
        try {
            final String jsCode = String.format(format, objArr);
            final ThingWebView webView = thingWebView;
            // Evaluation is posted to the view's own thread, so this can be called from any
            // thread.
            thingWebView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(jsCode);
                }
            });
        } catch (Exception e) {
            SmartLog.e(TAG, "callback error. " + e.getMessage());
        }
    }
    
    public void success(String message) {
    	SmartLog.d(TAG, "call success");
    	// For token "12" the pattern becomes "...onSuccess(12,'%s');", and the message then fills
    	// the quoted slot.
    	callback(this.webview, String.format(new StringBuilder("javascript:window.").append(FossilFireEventComponent.WEB_VIEW_FUNC).append(".onSuccess(%s,'%%s');").toString(), new Object[]{formatToken(this.token)}), message);
    }

    public void success() {
    	this.success(Result.RET_SUCCESS);
    }


    public void success(Result result) {
    	// A null result sends nothing to the page.
    	if (result != null) {
    		result.setSuccess();
    		this.success(result.toJsonString());
    	}
    }
    
    public void error(String message) {
    	SmartLog.d(TAG, "call error ");
    	callback(this.webview, String.format(new StringBuilder("javascript:window.").append(FossilFireEventComponent.WEB_VIEW_FUNC).append(".onFailure(%s,'%%s');").toString(), new Object[]{formatToken(this.token)}), message);
    }

    public void error() {
    	// Fails with an empty JSON object as the payload.
    	this.error("{}");
    }

    public void error(Result error) {
    	// A null error sends nothing to the page.
    	if (error != null) {
    		this.error(error.toJsonString());
    	}
    }

    /* Escapes backslashes and single quotes so the JSON fits into a single-quoted JS string. */
    private static String formatJsonString(String str) {
        // Backslashes are doubled first, so the backslashes added before quotes are not doubled
        // again: it's becomes it\'s.
        return str.replace("\\", "\\\\").replace("'", "\\'");
    }

    /* Renders the token as a JS number when numeric, otherwise as a single-quoted JS string, ready for use in a format pattern. */
    private static String formatToken(String token) {
        if (token == null) {
            return "null";
        }
        // Only optional-minus digit strings stay bare, e.g. "-42". Anything else is quoted.
        if (token.matches("-?\\d+")) {
            return token;
        }
        // Raw CR, LF, U+2028 or U+2029 would end a JS string literal (the last two in older
        // engines), so they are written as escapes.
        String quoted = "'" + formatJsonString(token).replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + "'";
        // The token goes through String.format again in callback(), so '%' is doubled: a%b becomes
        // 'a%%b' and ends up as 'a%b'.
        return quoted.replace("%", "%%");
    }


    public CallBackContext(ThingWebView thingWebView, String token, String objectname, String methodname) {
        this.webview = thingWebView;
        this.token = token;
        this.objectname = objectname;
        this.methodname = methodname;
    }

    /**
     * Helper function to trigger a javascript event.
     *
     * @param thingWebView
     *            the webview you are operate.
     * @param eventName
     * 			  event name without quotes.
     * @param params
     * 			  the params
     */
    public static void fireEvent(ThingWebView thingWebView, String eventName, String params) {
        SmartLog.d(TAG, "call fireEvent ");
        // No token is bound here; null fills the token slot of the event pattern.
        callback(thingWebView, String.format(FossilFireEventComponent.WEB_VIEW_FIRE_EVENT, new Object[]{eventName, null}), params);
    }

    /**
     * Helper function to trigger a javascript event.
     * <pre class="prettyprint">
     * Equals to fireEvent(eventName, "{}").
     * </pre>
     * @param eventName
     * 			  event name without quotes.
     */
    public void fireEvent(String eventName) {
    	this.fireEvent(eventName, "{}");
    }

    /**
     * Helper function to trigger a javascript event.
     *
     * @param eventName
     * 			  event name without quotes.
     * @param params
     * 			  the params
     */
    public void fireEvent(String eventName, String params) {
        SmartLog.d(TAG, "call fireEvent ");
        // The formatted pattern is used as the format in callback(), so it must keep exactly one
        // slot for params.
        callback(webview, String.format(FossilFireEventComponent.WEB_VIEW_FIRE_EVENT, new Object[]{eventName, formatToken(this.token)}), params);
    }
}
