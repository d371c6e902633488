// Stand-in for the voice assistant SDK's web view: handles a command a page sends.
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface ITMSWebViewJsListener {
    boolean onJsCall(String command, JSONObject param);
}
