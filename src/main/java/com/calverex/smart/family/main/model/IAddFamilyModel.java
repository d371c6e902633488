package com.calverex.smart.family.main.model;

import java.util.List;

/** Creates a home or completes one, and loads the rooms offered for it. */
public interface IAddFamilyModel {
    void createFamily(String familyName, double lon, double lat, String address, List<String> roomList);

    void getRoomList();

    void updateFamily(long homeId, String name, double lon, double lat, String address, List<String> rooms,
                      boolean forComplete);

    void onDestroy();
}
