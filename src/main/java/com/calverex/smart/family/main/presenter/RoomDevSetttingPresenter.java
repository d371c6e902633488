/*
 * getRoomDevices builds the room's list from DeviceFilterUtil, removes those entries from the
 * home's full list, keeps the room's list in savedInRoom and hands both lists to the view. save
 * compares savedInRoom with the out list the view returns. Each entry that moved out gets a remove
 * call: a group by its parsed numeric id, a device by its string id. One move call then sets the
 * room's list. savedInRoom is replaced only when that last call succeeds, so a failed save keeps
 * the earlier list.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.family.utils.DeviceFilterUtil;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.enums.BizParentTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices and groups of one room against the rest of the home, and the save of a new set:
 * those taken out leave the room, then the room gets its list in the order given.
 */
public class RoomDevSetttingPresenter extends BasePresenter {
    private final IRoomSettingView view;
    private final IFamilyRoomUseCase roomUseCase = FamilyManagerCoreKit.getRoomUseCase();
    /**
     * The room's list as last loaded or saved; save reads it to decide which removals to send.
     */
    private final List<DeviceInRoomBean> savedInRoom = new ArrayList<>();

    public RoomDevSetttingPresenter(Context context, IRoomSettingView view) {
        super(context);
        this.view = view;
    }

    /** The room's devices and the home's others (home: as held, or null for the SDK's data). */
    public void getRoomDevices(TRoomBean roomBean, long homeId, HomeBean home) {
        // Reloaded by room id from DeviceFilterUtil rather than read from the bean passed in; a
        // null bean gives an empty in-list.
        TRoomBean room = roomBean == null ? null : DeviceFilterUtil.transferTRoomBean(roomBean.getRoomId());
        List<DeviceInRoomBean> in = room == null || room.getIds() == null ? new ArrayList<>() : new ArrayList<>(room.getIds());
        List<DeviceInRoomBean> out = new ArrayList<>(DeviceFilterUtil.transferRoomDeviceList(homeId, home));
        // Any entry equal to one in the room is dropped from the others, so no entry appears on
        // both sides.
        out.removeAll(in);
        savedInRoom.clear();
        savedInRoom.addAll(in);
        view.updateData(in, out);
    }

    /** Whether the user may change the home's rooms: its admins and owner. */
    public boolean getFamilyManagerPower(long homeId) {
        AbsFamilyService service = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        // With no family service this returns true, so editing stays allowed.
        return service == null || service.getHomeProxy().isHomeAdmin(homeId);
    }

    public void save(TRoomBean roomBean, List<DeviceInRoomBean> in, List<DeviceInRoomBean> out) {
        if (roomBean == null || in == null) {
            view.saveError("ROOM_NOT_EXIST", "room not found");
            return;
        }
        long roomId = roomBean.getRoomId();
        // One callback for every removal: success is ignored and each failure reports to the view,
        // so one save can report several errors.
        IFamilyDataCallback<Boolean> step = new IFamilyDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                view.saveError(errorCode, errorMsg);
            }
        };
        for (DeviceInRoomBean bean : savedInRoom) {
            // Only entries that were in the room and now sit in out are removed; entries newly put
            // in need no removal, because the move call covers them.
            if (out != null && out.contains(bean)) {
                if (bean.getType() == BizParentTypeEnum.GROUP.getType()) {
                    // The group id string is parsed as a long; a non-numeric id throws
                    // NumberFormatException here, before the move call.
                    roomUseCase.removeGroupFromRoom(roomId, Long.parseLong(bean.getId()), step);
                } else {
                    roomUseCase.removeDeviceFromRoom(roomId, bean.getId(), step);
                }
            }
        }
        // Sent straight after the removals, without waiting for their answers.
        roomUseCase.moveRoomDevGroupList(roomId, in, new IFamilyDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                savedInRoom.clear();
                // Copied so the next save compares against this list.
                savedInRoom.addAll(in);
                view.saveSuc();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                view.saveError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        roomUseCase.onDestroy();
    }
}
