package com.calverex.smart.index.select.api;

/** Told by the index-select picker what the user did. */
public interface IThingOptionCallback {
    void onCancel();

    void onPickCallback(int position, IThingOptionEntity option);

    void onLocateCallback();
}
