/*
 * A Runnable that builds a JSON object from mediaid, playstatus and parentid entries; any
 * exception raised in that block is caught, printed, and ends the run.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import org.json.JSONObject;

class OfflineWebManager$4 implements Runnable {
    @Override
    public final void run() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mediaid", null);
            jsonObject.put("playstatus", null);
            jsonObject.put("parentid", null);
            jsonObject.toString();
            // 始终抛出NullPointerException，由下方捕获
            throw null;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
