// Stand-in for the maker's home SDK bean of a room a member is allowed; the app only hands it on.
package com.calverex.smart.home.sdk.bean;

public class RoomAuthBean {
}
