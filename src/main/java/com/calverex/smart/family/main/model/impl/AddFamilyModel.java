/*
 * Model behind the create-family and edit-family screens. It sends create and update requests and
 * fetches recommended rooms through the core kit's use cases. Each outcome goes back to the
 * presenter via BaseModel's resultSuccess or resultError, tagged with one of the WHAT_ codes.
 * Create and update show a loading dialog first and hide it in both callbacks, and they round
 * nonzero coordinates to two decimals. A successful update marked forComplete also sends a
 * family-complete event, but only for the current home.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IAddFamilyModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.utils.ProgressUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddFamilyModel extends BaseModel implements IAddFamilyModel {

    /**
     * Message codes the presenter switches on, paired as success and failure for room list, create
     * and update.
     */
    public static final int WHAT_ROOM_LIST = 1;
    public static final int WHAT_ROOM_LIST_FAIL = 2;
    public static final int WHAT_CREATE_SUC = 3;
    public static final int WHAT_CREATE_FAIL = 4;
    public static final int WHAT_UPDATE_SUC = 5;
    public static final int WHAT_UPDATE_FAIL = 6;

    /**
     * Either use case may be null; each method that needs one returns early, with no reply, when
     * it is missing.
     */
    private final IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    private final IFamilyRoomUseCase familyRoomUseCase = FamilyManagerCoreKit.getRoomUseCase();


    public AddFamilyModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void createFamily(final String familyName, double lon, double lat,
                             String address, List<String> roomList) {

        // Returning here happens before the loading dialog is shown, so there is nothing to hide.
        if (null == familyUseCase) {
            return;
        }

        ProgressUtil.showLoading(mContext, R.string.loading);
        //将经度和纬度转化小数点后设置为2位
        if(!(lon ==0 && lat ==0)){
            lon = BigDecimal.valueOf(lon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            lat = BigDecimal.valueOf(lat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(familyName, lon, lat, address, roomList);
        familyUseCase.createFamily(requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtil.hideLoading();
                resultError(WHAT_CREATE_FAIL, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                ProgressUtil.hideLoading();
                // data.data is the created FamilyBean handed to the presenter.
                resultSuccess(WHAT_CREATE_SUC, data.data);
            }
        });

    }

    @Override
    public void getRoomList() {
        if (null == familyRoomUseCase) {
            return;
        }

        // Unlike create and update, this request shows no loading dialog; the rooms or the error
        // arrive as WHAT_ROOM_LIST or WHAT_ROOM_LIST_FAIL.
        familyRoomUseCase.getRecommendRoomList(1,new IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> () {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_ROOM_LIST_FAIL,errorCode,errorMsg);
            }

            @Override
            public void onSuccess(BizResponseData<List<RoomCheckBean>> data) {
                resultSuccess(WHAT_ROOM_LIST,data.data);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases both use cases, each only if it was obtained.
        if (null != familyRoomUseCase) {
            familyRoomUseCase.onDestroy();
        }

        if (null != familyUseCase) {
            familyUseCase.onDestroy();
        }
    }

    @Override
    public void updateFamily(final long homeId,
                             final String name,
                             double lon,
                             double lat,
                             String address,
                             List<String> rooms,
                             final boolean forComplete) {
        if (familyUseCase == null) {
            return;
        }

        ProgressUtil.showLoading(mContext, R.string.loading);
        //将经度和纬度转化小数点后设置为2位
        if (lon != 0 || lat != 0) {
            lon = BigDecimal.valueOf(lon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            lat = BigDecimal.valueOf(lat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        final CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(name, lon, lat, address, rooms);
        // The flag travels on the request bean, and the success callback reads it back to decide
        // whether to send the complete event.
        requestBean.setForComplete(forComplete);
        familyUseCase.updateFamily(homeId, requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtil.hideLoading();
                resultError(WHAT_UPDATE_FAIL, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                ProgressUtil.hideLoading();
                // The presenter is told of the update before any family-complete event is sent.
                resultSuccess(WHAT_UPDATE_SUC, data.data);

                if (requestBean.isForComplete()) {
                    // Copies the room names into a fresh list, left empty when the request had
                    // none, so the event always gets a non-null list.
                    ArrayList<String> rooms = new ArrayList<String>();
                    if (requestBean.getRooms() != null) {
                        rooms = new ArrayList<String>();
                        for (String roomName : requestBean.getRooms()) {
                            rooms.add(roomName);
                        }
                    }
                    AbsFamilyService service= (AbsFamilyService)MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    // The event goes out only when the updated home is the current home; if
                    // AbsFamilyService is not found, no event is sent.
                    if(service!=null&&service.getCurrentHomeId()==homeId){
                        ((AbsFamilyBusinessService)MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName())).sendFamilyCompleteEvent(homeId, requestBean.getFamilyName(), requestBean.getLon(),
                                requestBean.getLat(), requestBean.getAddress(), rooms);
                    }

                }
            }
        });
    }
}
