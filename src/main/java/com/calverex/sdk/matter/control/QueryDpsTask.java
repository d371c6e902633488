/*
 * Runs one data-point query against a connected Matter node on a worker thread and reports the
 * outcome on the main thread. The native query runs only while the node's session is still valid.
 * A zero result maps to onSuccess; any other value maps to onError with code 3037, and the native
 * result is appended to the message.
 */
package com.calverex.sdk.matter.control;

import com.calverex.sdk.matter.presenter.ThingMatterCredentials;
import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.sdk.api.IResultCallback;

public class QueryDpsTask implements Runnable {
    private final ThingMatterController controller;

    private final ConnectedNode node;

    private final String scopedNodeId;

    private final String fileKey;

    private final String dpsJson;

    private final IResultCallback callback;

    QueryDpsTask(
        final ThingMatterController controller, ConnectedNode node, String scopedNodeId, String fileKey,
        String dpsJson, IResultCallback callback) {
        this.controller = controller;
        this.node = node;
        this.scopedNodeId = scopedNodeId;
        this.fileKey = fileKey;
        this.dpsJson = dpsJson;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the session has expired, only a warning is logged and the callback is not invoked
        // at all, so the caller gets no reply in that case.
        if (!ThingMatterCredentials.INSTANCE.sessionExpired(node.devicePointer)) {
            int result = ThingMatterController.callQueryDps(controller, scopedNodeId, node.devicePointer, fileKey,
                dpsJson);
            // For example, a native result of 4 produces onError("3037", "query error 4").
            if (result == 0) {
                if (callback != null) {
                    MainThreadPoster.INSTANCE.post(() -> {
                        callback.onSuccess();
                    });
                }
            } else {
                if (callback != null) {
                    MainThreadPoster.INSTANCE.post(() -> {
                        callback.onError("3037", "query error " + result);
                    });
                }
            }
        } else {
            L.w("thing_matter dp_engine", "getDpList session expired.");
        }
    }
}
