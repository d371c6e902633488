/*
 * Static entry point for one TSKM unified-access request: it logs the arguments, builds a fresh
 * session for the given product ID and serial number, and hands the domain, intent and blob to the
 * base session. The base session then sends them over WUP, and the result reaches the caller's
 * callback.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.internal.TskmSession;
import com.calverex.smart.scene.action.linkage.CallbackDispatcher;

public final class TVSTSKM extends TskmSession {

    public static void requestTskmUniAccess(String productID,
                                            String dsn,
                                            String domain,
                                            String intent,
                                            String blobInfo,
                                            TVSCallback1 callback) {
        // The product ID is masked in the log, and guid is written as the literal text null
        // because no guid is supplied on this path.
        DMLog.i("TVSTSKM", "requestTSKMUniAccess:"
                + new StringBuilder(" productID = [[MASKED]]")
                .append(", dsn = [").append(dsn)
                .append("], guid = [").append("null")
                .append("], domain = [").append(domain)
                .append("], intent = [").append(intent)
                .append("], blobInfo = [").append(blobInfo)
                .append("], callback = [").append(callback)
                .append("]")
        );
        // A new session is created for every call, and the caller's callback is wrapped in a
        // CallbackDispatcher before it is passed down.
        new TVSTSKM(productID, dsn).requestUniAccess(domain,
                intent,
                blobInfo,
                new CallbackDispatcher(callback, 25));
    }

    public interface TSKMCallback {
    }

    public TVSTSKM(String productID, String dsn) {
        super(productID, dsn);
    }
}
