// Stand-in for the maker's family module: its room chooser dialog for the current home.
package com.calverex.smart.family.api;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyRoomChooseService extends MicroService {
    public abstract void showChooseRoomDialog(FragmentActivity activity, boolean defaultChosen, long currentRoomId,
            RoomSelectCallback callback);
}
