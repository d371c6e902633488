// Stand-in for the UI kit index-select module's model interface: what its list adapters call.
package com.calverex.smart.index.select.api;

public interface IThingIndexSelectModel {
    /** Starts locating the user's current area. */
    void locate();

    /** Closes the chooser and hands on the option picked at the position. */
    void dismissAndPick(int position, IThingOptionEntity option);

    void setAnimationStyle(int style);

    void setEnableSearch(boolean enable);

    void setLocatedCity(com.calverex.smart.index.select.model.LocatedAreaOptionEntity locatedCity);

    void setOpenLocation(boolean open);
}
