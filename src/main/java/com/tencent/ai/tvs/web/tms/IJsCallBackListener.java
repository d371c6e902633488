/*
 * Callback that TMSWebView's bridge invokes when a page reports its id.
 */
package com.tencent.ai.tvs.web.tms;

public interface IJsCallBackListener {
	public boolean invoke();
}
