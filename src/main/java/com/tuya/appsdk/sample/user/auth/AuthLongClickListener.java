package com.tuya.appsdk.sample.user.auth;

/** Consumes long clicks without further action. */
public final class AuthLongClickListener implements android.view.View.OnLongClickListener {
    /**
     * Returning true marks the long click as handled, so no other long-press handling follows.
     */
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(android.view.View view) {
        int i = AuthBaseActivity.DEFAULT_FLAGS;
        return true;
    }
}
