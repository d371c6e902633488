// Stand-in for the home SDK's room info bean (a room with its scenes); only the scene type is named.
package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

public class RoomInfoBean implements Serializable {

    /** A scene shown in a room. */
    public static class SceneInRoom implements Serializable {
    }
}
