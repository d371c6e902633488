// Stand-in for the maker's home SDK: a listener of a home's room information. The app registers
// and unregisters it per home; no member of it is called in this build.
package com.calverex.smart.home.sdk.api;

public interface IThingHomeRoomInfoChangeListener {
}
