// Stand-in for the maker's IPC camera SDK's video view callback.
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    /** The render view was created; the app hands it to the P2P session. */
    public void onCreated(Object view) {
    }
}
