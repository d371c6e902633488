package com.calverex.smart.family.usecase.interf;

import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.RoomGroupBean;

import java.util.ArrayList;

/** The room tags of a home: groups of rooms. */
public interface IRoomTagUseCase {
    /** The home's room groups, each with its rooms. */
    void getAllRoomLists(long homeId, IResponse<ArrayList<RoomGroupBean>> response);
}
