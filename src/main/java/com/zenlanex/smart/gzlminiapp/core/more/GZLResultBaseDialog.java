/*
 * Base dialog for yes or no prompts. It holds a public result callback and acts as its own click
 * listener, with an empty onClick that subclasses override to report the answer.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public class GZLResultBaseDialog extends GZLBaseDialog implements View.OnClickListener {
    public IGZLResultCallback callback;

    @Override
    public void onClick(View v) {
    }

    public GZLResultBaseDialog(Context context, MiniApp miniApp, int themeResId) {
        super(context, miniApp, themeResId);
    }
}
