// Stand-in for the maker's SDK callback answering a home's room list.
package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public interface IThingGetRoomListCallback {
    void onSuccess(List<RoomBean> rooms);

    void onError(String errorCode, String error);
}
