/*
 * A Runnable that builds a JSON object holding a dialogrequestid entry; any exception in that
 * block is caught and printed.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import org.json.JSONObject;

class OfflineWebManager$7 implements Runnable {
    @Override
    public final void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dialogrequestid", null);
            jsonObject.toString();
            // 始终抛出NullPointerException，由下方捕获
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
