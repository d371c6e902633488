/*
 * Base dialog for the mini app's more screens, which can be closed with back or by an outside
 * touch. Every setContentView call re-applies the window layout: in pad layout the width comes
 * from the landscape container size and the dialog sits at the bottom, otherwise the window is
 * full width with wrapped height.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class GZLBaseDialog extends Dialog {

    public final MiniApp miniApp;

    public GZLBaseDialog(Context context, MiniApp app, int themeResId) {
        super(context, themeResId);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        setOwnerActivity((Activity)context);
        this.miniApp = app;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Does nothing if there is no window; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    public final void updateWindowLayout() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        if (layout == null) {
            layout = new WindowManager.LayoutParams();
        }
        boolean padLayout = GZLPadUtil.isPadLayout();
        if (padLayout) {
            Context context = this.getContext();
            int[] containerSize = GZLWrapper.INSTANCE.getLandscapeContainerSize(context);
            // Falls back to full width when no container size is available; on pad the height
            // keeps its current value.
            layout.width = containerSize != null ? containerSize[0] : -1;
            getWindow().setGravity(Gravity.BOTTOM);
        } else {
            layout.width = -1;
            layout.height = -2;
        }
        getWindow().setAttributes(layout);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        // Both overloads call this after the superclass, so every way of setting content resizes
        // the window.
        updateWindowLayout();
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        updateWindowLayout();
    }
}
