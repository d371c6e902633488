// Stand-in for the maker's SDK: the room listeners the app registered on its homes, kept in memory.
package com.calverex.smart.home.sdk.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class HomeListenerRegistry {
    static final List<IThingHomeRoomInfoChangeExListener> ROOM_INFO = new CopyOnWriteArrayList<>();

    private HomeListenerRegistry() {
    }
}
