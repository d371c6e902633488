// Stand-in for the maker's home page API event: a home's rooms or their devices changed.
package com.calverex.smart.home.adv.api.event;

public class RoomDeviceRefreshEvent {
}
