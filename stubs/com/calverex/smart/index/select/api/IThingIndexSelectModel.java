// Stand-in for the UI kit index-select module's model interface: what its list adapters call.
package com.calverex.smart.index.select.api;

public interface IThingIndexSelectModel {
    /** Starts locating the user's current area. */
    void locate();

    /** Closes the chooser and hands on the option picked at the position. */
    void dismissAndPick(int position, IThingOptionEntity option);
}
