package com.calverex.stencil.component.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.thread.ThreadPool;
import com.calverex.stencil.component.webview.webview.ThingWebView;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Dispatches "hybrid://object:token/method?params" calls coming from JavaScript
 * to the native plugins of a ThingWebView and reports the results back on the main thread.
 * </p>
 */
public class JsBridge implements Handler.Callback {
	private static final String TAG = "JsBridge";
    private static JsBridge mJsBridge = null;

	/**
	 * Message codes for handleMessage: the first two invoke a plugin, the other three answer
	 * JavaScript with an error Result.
	 */
	public static final int CALL_EXECUTE = 0;
    public static final int CALL_METHOD = 1;
    public static final int NO_METHOD = 2;
    public static final int NO_PERMISSION = 3;
    public static final int CLOSED = 4;
    
    /**
     * Static, but assigned in the constructor; it stays null until getInstance has created the
     * singleton.
     */
    private static Handler mHandler;
    
    private static final Pattern pattern = Pattern.compile("hybrid://(.+?):(.+?)/(.+?)(\\?(.*?))?");

    private JsBridge() {
    	mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Synchronized so concurrent first calls build only one instance and one handler.
     */
    public synchronized static JsBridge getInstance() {
         if (null == mJsBridge) {
        	 mJsBridge = new JsBridge();
         }
         return mJsBridge;
    }

    /*mark the bridge as not initialized*/
    public void destroy(){
    	// Later callMethod calls are dropped with a warning until init runs again.
    	isInit = false;
    }
    /* Mark whether the js bridge is enable */
    private boolean enabled = true;
    
    /* mark whether the js bridge has been initialized */
    private boolean isInit = false;

    /* mark whether skip preprocessor validate*/
    private boolean mSkipPreprocess;
    
    /**
     * Initialize the bridge.
     */
    public synchronized void init() {
    	this.isInit = true;
    }
    /**
     * Enable or disable JS to call Java method.<p>
     * You can use <code>enabled=false</code> to disable
     * the H5 call any Java function, Default is enable.
     * 
     * @param enabled boolean value.
     */
    public void setEnabled(boolean enabled) {
		// Read by the worker thread in the private callMethod; when false, calls are answered with
		// THING_CLOSED.
		this.enabled = enabled;
	}
    
    /**
     * No method here turns the checks back on.
     */
    public void skipPreprocess() {
    	mSkipPreprocess = true;
    }
    /**
     * Returns null for a null URL or one that does not match the whole pattern.
     */
    private CallMethodContext getRequest(String url) {
    	if (url == null) {
    		return null;
    	}
    	CallMethodContext request = null;
    	Matcher m = pattern.matcher(url);
    	if (m.matches()) {
    		request = new CallMethodContext();
    		int count = m.groupCount();
    		if (count >= 5) {
    			request.params = m.group(5);
    		}
    		if (count >= 3) {
    			request.objectName = m.group(1);
    			request.token = m.group(2);
    			request.methodName = m.group(3);
    		} else {
    			request = null;
    		}
    	}
    	return request;
    }

	/**
	 * Runs on the caller's thread. The page URL is read here and handed to the worker, where the
	 * permission checks receive it.
	 */
	public void callMethod(final ThingWebView webview, String url) {
		if (SmartLog.getLogStatus()) {
			SmartLog.d(TAG, "callMethod: url=" + url);
		}
		// Whether the js bridge is initialized
		if (!isInit) {
			SmartLog.w(TAG, "jsbridge is not init.");
			return;
		}
		
		final CallMethodContext request = this.getRequest(url);
		if (request == null) {
			SmartLog.w(TAG, "url format error and call canceled. url=" + url);
			return;
		}
		request.webview = webview;
		final String pageUrl = webview.getUrl();
		ThreadPool.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				JsBridge.this.callMethod(request, pageUrl);
			}
		});
	}

 
	/**
	 * Worker-thread step. Each synchronous check must pass, and the first false one answers
	 * NO_PERMISSION. The first asynchronous check returning true stops this path, leaving the
	 * request to that check and its callback. If none takes it, dispatch continues in
	 * aftercallMethod.
	 */
	private void callMethod(CallMethodContext request, String url) {
		if (SmartLog.getLogStatus()) {
			String objectName = request.objectName;
			String methodName = request.methodName;
			String params = request.params;
			String token = request.token;
			SmartLog.d(TAG, new StringBuilder("callMethod-obj:")
					.append(objectName).append(" method:").append(methodName)
					.append(" param:").append(params).append(" sid:")
					.append(token).toString());
		}
		
		if (!enabled || request.webview == null) {
			SmartLog.w(TAG, "jsbridge is closed.");
			startCall(CLOSED, request);
			return;
		}
		if (!mSkipPreprocess) {
			if (null !=JsbridgeService.getJSBridgePreprocessors() && !JsbridgeService.getJSBridgePreprocessors().isEmpty()) {
				for (JSAPIAuthCheck authCheck : JsbridgeService.getJSBridgePreprocessors()) {
					if (!authCheck.apiAuthCheck(url, request.objectName, request.methodName, request.params)) {
						SmartLog.w(TAG, "preprocessor call fail, callMethod cancel.");
						startCall(NO_PERMISSION, request);
						return;
					}
				}
			}
			
			if (null !=JsbridgeService.getJSBridgeayncPreprocessors() && !JsbridgeService.getJSBridgeayncPreprocessors().isEmpty()) {
				for (AsyncAuthCheck authCheck : JsbridgeService.getJSBridgeayncPreprocessors()) {
					boolean ret = authCheck.AsyncapiAuthCheck(url,request, new AsyncAuthCheckCallBackforJsBridge());
					if (ret) {
						SmartLog.w(TAG, "enter  AsyncAuthCheck preprocessor  ");
						return;
					}
				}
			}
			
		}
		aftercallMethod( request,url);
	}
	/**
	 * An alias from PluginManager replaces the object and method names before the lookup. A
	 * request lacking a plugin, a method name or a matching method ends as NO_METHOD.
	 */
	public static void aftercallMethod(CallMethodContext request, String url) {
		Map<String, String> oldPlugin = PluginManager.getOriginalPlugin(request.objectName, request.methodName);
		if (oldPlugin != null) {
			if (SmartLog.getLogStatus()) {
				SmartLog.i(TAG, "call method through alias name. newObject: "
						+ oldPlugin.get("name") + " newMethod: "
						+ oldPlugin.get("method"));
			}				
			request.objectName = oldPlugin.get("name");
			request.methodName = oldPlugin.get("method");
		}
		Object classinstance = ((ThingWebView) request.webview).getJsObject(request.objectName);
		if (classinstance != null) {
			if (classinstance instanceof ApiPlugin) {
				SmartLog.i(TAG, "call new method execute.");
				request.classinstance = classinstance;
				startCall(CALL_EXECUTE, request);
				return;
			} 
			try {
				if (request.methodName != null) {
					// getMethod finds only public methods whose declared parameters are exactly
					// (Object, String). handleMessage later passes the CallBackContext as the
					// Object argument.
					request.method = classinstance.getClass().getMethod(
							request.methodName, Object.class, String.class);
					request.classinstance = classinstance;
					startCall(CALL_METHOD, request);
					return;
				}
			} catch (NoSuchMethodException e) {
				SmartLog.e(TAG, "callMethod: Method " + request.methodName
						+ " didn't found. It must has two parameter, "
						+ "Object.class and String.class, obj="
						+ request.objectName);
			}
		} else {
			SmartLog.w(TAG, "callMethod: Plugin " + request.objectName
					+ " didn't found, you should call "
					+ "PluginManager.registerPlugin first.");
		}
		startCall(NO_METHOD, request);
	}
	
	/**
	 * The message goes to the main-looper handler, so handleMessage and the plugin code it invokes
	 * run on the main thread.
	 */
	public static void startCall(int what, CallMethodContext request) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = request;
		mHandler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		CallMethodContext callMethodContext = (CallMethodContext)msg.obj;
		if (callMethodContext == null) {
			SmartLog.e(TAG, "CallMethodContext is null, and do nothing.");
			return false;
		}
		
		// A new CallBackContext is built for every message and carries the request token, which
		// the JavaScript reply is tagged with.
		CallBackContext callback = new CallBackContext((ThingWebView)callMethodContext.webview, 
				callMethodContext.token, callMethodContext.objectName, callMethodContext.methodName);
		
		switch (msg.what) {
		case NO_PERMISSION:
			Result skipResult = new Result();
			skipResult.setResult("THING_NO_PERMISSION");
			callback.error(skipResult);
			break;
			
		case NO_METHOD:
			Result errorResult = new Result();
			errorResult.setResult("THING_NO_HANDLER");
			callback.error(errorResult);
			break;
			
		case CALL_METHOD: {
			Method m = callMethodContext.method;
			Object instance = callMethodContext.classinstance;
			
			try {
				String params = !TextUtils.isEmpty(callMethodContext.params) ? callMethodContext.params
						: "{}";
				// An exception from the reflected method is only logged, and JavaScript receives
				// no reply from this path.
				m.invoke(instance, callback, params);
			} catch (Exception e) {
				SmartLog.e(TAG, "call method " + m + " exception. " + e.getMessage());
			}
			break;
		}
		
		case CALL_EXECUTE: {
			ApiPlugin pluginInstance = (ApiPlugin)callMethodContext.classinstance;
			String params = !TextUtils.isEmpty(callMethodContext.params) ? callMethodContext.params
					: "{}";
			// False from execute posts the same request again as NO_METHOD, so JavaScript gets
			// THING_NO_HANDLER from a later message.
			boolean result = pluginInstance.execute(callMethodContext.methodName, params, callback);
			if (!result) {
				if (SmartLog.getLogStatus()) {
					SmartLog.w(TAG, "ApiPlugin execute failed. method: " + callMethodContext.methodName);
				}
				startCall(NO_METHOD, callMethodContext);
			}
			break;
		}
		case CLOSED: {
			Result closeResult = new Result();
			closeResult.setResult("THING_CLOSED");
			callback.error(closeResult);
			break;
		}
		
		default:
			// An unknown code is left unhandled and no reply is sent.
			return false;
		}
		return true;
	}

}
