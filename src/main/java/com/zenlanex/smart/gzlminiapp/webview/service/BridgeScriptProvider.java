/*
 * Builds the JavaScript bridge script for one page. The bridge service asset is read once into a
 * shared cache, and the page id is written into a copy of it. The preload manager is then told
 * that id, and the given template is appended with its referrer placeholder filled in from the
 * mini app's page stack. providerJS is the IJSProvider entry point and passes the constructor's
 * fields to the static builder.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;

public final class BridgeScriptProvider implements IJSProvider {

	public final GZLServiceEnvironment environment;
	public final String pageId;
	public final String template;

	public BridgeScriptProvider(GZLServiceEnvironment environment, String pageId, String template) {
		this.environment = environment;
		this.pageId = pageId;
		this.template = template;
	}

	@Override
	public String providerJS() {
		return BridgeScriptProvider.getJsBridgeV8(environment, pageId, template);
	}

	private static String getJsBridgeV8(
		BaseServiceEnvironment environment,
		String pageId,
		String template
	) {
		StringBuilder builder = new StringBuilder();

		CommonUtils.logGzl("getJsBridgeV8 pageId: ", pageId, "GZL_PRELOAD");

		// the cached script keeps the placeholder; the pageId goes into a copy
		if (TextUtils.isEmpty(GZLJSCache.constantCommonJs)) {
			// The asset is read only while the shared cache is empty, and later calls reuse it.
			// The cached text must therefore keep the literal '100' webview id line for the
			// substitution below to work.
			GZLJSCache.constantCommonJs = GZLFileUtils.readAssetAsString(
				GZLWrapper.INSTANCE.getApplication(),
				"mini_app_js/jsBridgeService.js"
			);
		}
		// replace stays null when the cache is null or lacks the placeholder line, and the cached
		// text is then used as is.
		String replace = null;
		if (GZLJSCache.constantCommonJs != null && GZLJSCache.constantCommonJs.contains("window.__webviewId__ = '100';")) {
			if (TextUtils.isEmpty(pageId)) {
				// An empty or null pageId becomes pageIdStart + 1; for example, a pageIdStart of 5
				// gives "6". This fallback only runs when the placeholder was found.
				GZLLog.logWarn("GZL_PRELOAD", "[PAGE_ID_BINDING] pageId is empty, miniAppCount=" + GZLConstants.pageIdStart);
				// fall back to the next page id
				pageId = String.valueOf(GZLConstants.pageIdStart + 1);
			}
			CommonUtils.logGzl("[PAGE_ID_BINDING] GZLJSCache replace jsBridgeV8 pageId: ", pageId, "GZL_PRELOAD");
			replace = GZLJSCache.constantCommonJs.replace("window.__webviewId__ = '100';", "window.__webviewId__ = '" + pageId + "';");
		}

		// If there is replace content, use replace
		String jsBridgeV8 = TextUtils.isEmpty(replace) ? GZLJSCache.constantCommonJs : replace;
		// This receives the fallback id only when the placeholder branch ran; otherwise it gets
		// the caller's pageId unchanged, even if empty.
		GZLFrameworkPreloadManager.getInstance().preInjectWebViewId(pageId);

		builder.append(jsBridgeV8);
		builder.append("\n");
		MiniApp miniApp1 = environment.miniApp;
		// template must be non-null. Every "${referrer}" in it becomes the previous page path from
		// the stack kept for this mini app id and panel id.
		builder.append(template
			.replace("${referrer}", MiniAppStackUtil.Companion.getInstance(
				miniApp1.miniAppId,
				miniApp1.panelId
			).getPreviousPagePath())
		);
		return builder.toString();
	}
}
