// Stand-in for the voice assistant SDK's web view: a host's handler for a page's command; true
// when it took the command.
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface JsHandle {
    boolean handle(String funcName, JSONObject param, WebControllerAgent agent);
}
