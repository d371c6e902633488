package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

/** Told when a beacon device leaves its fence, with the message shown for it. */
public interface ExitCallback {
    void onExit(String entity);
}
