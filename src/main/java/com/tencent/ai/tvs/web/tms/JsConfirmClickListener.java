/*
 * Dialog button handler that confirms the wrapped JavaScript alert result, whichever button is
 * clicked.
 */
package com.tencent.ai.tvs.web.tms;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = TMSWebView.ChromeClient.DEFAULT;
        result.confirm();
    }
}
