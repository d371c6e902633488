/*
 * Routes dialog key events to one of three static handlers, whose boolean result tells the dialog
 * whether the key was consumed.
 */
package com.calverex.smart.panel.common.policyAuthorize;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calverex.smart.widget.bean.ThingToastDataBean;
import com.calverex.smart.widget.loading.ThingLoadingDialog;

/**
 * Shared key listener; kind selects which handler runs.
 */
public final class PolicyAuthorizeKeyDispatcher implements DialogInterface.OnKeyListener {
    public final int kind;
    /**
     * The type of owner follows kind: a PolicyAuthorizeDialog for 0, a PolicyAuthorizeFragment for
     * 1 and a ThingToastDataBean for any other value.
     */
    public final Object owner;

    public PolicyAuthorizeKeyDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        // Each handler receives the dialog, key code and event unchanged; a non-null owner of the
        // wrong type fails the cast with ClassCastException before its handler runs.
        if (kind == 0) {
            return PolicyAuthorizeDialog.handleDialogKey((PolicyAuthorizeDialog) owner, di, keyCode, event);
        } else if (kind == 1) {
            return PolicyAuthorizeFragment.handleChildCertKey((PolicyAuthorizeFragment) owner, di, keyCode, event);
        } else {
            return ThingLoadingDialog.handleLoadingDialogKey((ThingToastDataBean) owner, di, keyCode, event);
        }
    }
}
