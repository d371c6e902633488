/*
 * Lets the user choose which devices belong to a room. Devices are moved between an in-room list
 * and a not-in-room list, and the in-room order can be changed by dragging.
 * RoomDevSetttingPresenter loads both lists into updateData, which also hands them to
 * RoomSettingAdapter. onAdd, onRemove and onItemMove change the two lists in place and set
 * isUpdate. Changes are saved only through presenter.save, started from the confirm button or from
 * the back-press dialog. The presenter's callbacks then show a toast, notify the homepage and the
 * event bus, report a statistics event and leave. Every exit path destroys the presenter and sets
 * it to null before ActivityUtils.back.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.main.presenter.RoomDevSetttingPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomSettingAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.homepage.api.HomepageServiceListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.FamilyToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.type.UIUpdateEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 房间设置界面
 */
@ThingPageRoute(path = "room_setting_dev")
public class RoomDeviceSettingActivity extends BaseActivity
        implements RoomSettingAdapter.OnAddRemoveListener, IRoomSettingView, SwipeItemClickListener, DragItemSateChangeListener.DragItemStopListener {

    private static final String TAG = RoomDeviceSettingActivity.class.getSimpleName();
    /**
     * 房间设置界面处理结果
     */
    public static final int RESULT_ROOM_SETTING_DEV = 6;
    /**
     * Event codes posted on the SDK event bus. The first is posted after a room update succeeds
     * and the second after a save succeeds.
     */
    public static final int EVENTBUS_UPDATE_ROOM = 10001;
    public static final int EVENTBUS_UPDATE_ROOM2 = 10002;

    private SwipeMenuRecyclerView mRcv_room_setting;
    private LinearLayoutManager mLayoutManager;
    private RoomSettingAdapter mAdapter;

    /**
     * Set by any add, remove or drag. It decides whether confirm or back saves the changes or just
     * leaves. isSort, isAdd and isRemoved only feed the statistics event in saveSuc.
     */
    private boolean isUpdate = false;
    private boolean isSort = false;
    private boolean isAdd = false;
    private boolean isRemoved = false;
    private TRoomBean mRoomBean;
    private RelativeLayout rlEmptyView;

    /**
     * 房间设备设置presenter
     */
    private RoomDevSetttingPresenter mRoomManagePresenter;
    /**
     * Defaults to true until initData resolves it from the intent or from the presenter.
     */
    private boolean isFamilyManagerPower = true;
    /**
     * Zero when the intent has no extra. A roomId of 0 is treated as "no room" by the check in
     * initData.
     */
    private long homeId = 0L;
    private long roomId = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_dev_setting);
        initToolbar();
        hideTitleBarLine();
        initMenu();
        setDisplayHomeAsUpEnabled();
        // The toolbar's cancel text goes through onBackPressed, so unsaved changes still bring up
        // the save prompt.
        if (null != mToolBar) {
            TextView textCancel = mToolBar.findViewById(R.id.tv_cancel);
            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        initView();
        initData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        Intent intent = this.getIntent();
        mRoomBean = (TRoomBean) intent.getSerializableExtra("roomBean");
        homeId = intent.getLongExtra("homeId", 0);
        roomId = intent.getLongExtra("roomId", 0);
        // When only an id is passed, a bare TRoomBean holding just that room id is built for the
        // presenter.
        if (mRoomBean == null && roomId > 0) {
            mRoomBean = new TRoomBean();
            mRoomBean.setRoomId(roomId);
        }
        String familyName = intent.getStringExtra("roomName");
        mRoomManagePresenter = new RoomDevSetttingPresenter(this, this);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new RoomSettingAdapter(RoomDeviceSettingActivity.this, mRcv_room_setting, familyName);
        // Loading is requested before the RecyclerView is set up. Results arrive through
        // updateData, which dereferences mRcv_room_setting and mAdapter.
        mRoomManagePresenter.getRoomDevices(mRoomBean, homeId, null);

        mRcv_room_setting.setLayoutManager(mLayoutManager);
        mRcv_room_setting.setSwipeItemClickListener(this);
        mRcv_room_setting.setAdapter(mAdapter);
        DragItemSateChangeListener dragItemSateChangeListener = new DragItemSateChangeListener(this);
        dragItemSateChangeListener.setDragItemStopListener(this);
        mRcv_room_setting.setOnItemStateChangedListener(dragItemSateChangeListener);
        mRcv_room_setting.setOnItemMoveListener(onItemMoveListener);
        mAdapter.setOnAddRemoveListener(RoomDeviceSettingActivity.this);
        L.d(TAG, "isFamilyManagerPower:" + isFamilyManagerPower);
        // An explicit intent extra takes priority. Otherwise the presenter works out the
        // permission from homeId.
        if (intent.hasExtra("isFamilyManagerPower")) {
            isFamilyManagerPower = intent.getBooleanExtra("isFamilyManagerPower", true);
        } else {
            isFamilyManagerPower = mRoomManagePresenter.getFamilyManagerPower(homeId);
        }
    }

    private void initMenu() {
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pending change, confirm simply leaves. With changes but no manager
                // permission it shows the permission tip and stays on the screen.
                if (isUpdate) {
                    if (!isFamilyManagerPower) {
                        AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                        if (absFamilyBusinessService != null) {
                            absFamilyBusinessService.showNoManagerPermissionTip(RoomDeviceSettingActivity.this);
                        }
                        return;
                    }
                    if (mRoomManagePresenter != null) {
                        // Result code 17 is set before saving starts, so the caller receives it
                        // even if the save later fails.
                        setResult(17);
                        mRoomManagePresenter.save(mRoomBean, mInDataList, mOutList);
                    }
                } else {
                    if (mRoomManagePresenter != null) {
                        mRoomManagePresenter.onDestroy();
                        mRoomManagePresenter = null;
                    }
                    ActivityUtils.back(RoomDeviceSettingActivity.this);
                }
            }
        }).setText(R.string.thing_confirm);
        if (mToolBar != null)
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if (view instanceof LinearLayoutCompat) {
                    LinearLayoutCompat layout = (LinearLayoutCompat) view;
                    layout.getChildAt(0);

                }
            }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.room_dev_add_managment_title);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    /**
     * Drag reorder. Item types must match, so a row can only be dropped among rows of the same
     * type. The swap on the in-room list uses adapter position minus one. For example, dragging
     * from adapter position 2 to 4 swaps list indexes 1 and 3.
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 不同的ViewHolder之间不能拖动。
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;

            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            LogUtils.debugIntPair(fromPosition, "OnItemMoveListener->onItemMove:", toPosition, ",", TAG);
            if (mInDataList != null) {
                // The offset assumes one row before the in-room items. Only mInDataList is
                // swapped, so moves are applied only to in-room devices.
                Collections.swap(mInDataList, fromPosition - 1, toPosition - 1);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                isUpdate = true;
                isSort = true;
            }
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };


    private void initView() {
        mRcv_room_setting = findViewById(R.id.rcv_room_setting);
        rlEmptyView = findViewById(R.id.rlEmptyView);
    }

    @Override
    public void onBackPressed() {
        BleManagerCallbackHelper.debugBoolean(new StringBuilder("onBackPressed isFamilyManagerPower:"), isFamilyManagerPower, TAG);
        // Without manager permission, pending changes are dropped and the activity leaves with no
        // prompt.
        if (isUpdate && isFamilyManagerPower) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.is_save_room_update),
                    getString(R.string.save), getString(R.string.not_save), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // Saving from the dialog ends through saveSuc, which destroys the
                            // presenter and leaves. On saveError the user stays on the screen.
                            setResult(17);
                            mRoomManagePresenter.save(mRoomBean, mInDataList, mOutList);
                        }

                        @Override
                        public void onCancelClick() {
                            if (mRoomManagePresenter != null) {
                                mRoomManagePresenter.onDestroy();
                                mRoomManagePresenter = null;
                            }
                            ActivityUtils.back(RoomDeviceSettingActivity.this);
                        }
                    });
        } else {
            if (mRoomManagePresenter != null) {
                mRoomManagePresenter.onDestroy();
                mRoomManagePresenter = null;
            }
            ActivityUtils.back(RoomDeviceSettingActivity.this);
        }
    }

    @Override
    public void initSystemBarColor() {
        // The status bar takes the toolbar colour, with dark icons only when that colour is not
        // dark.
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, color, true, !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    public void onAdd(int position) {
        BleManagerCallbackHelper.debugBoolean(new StringBuilder("onAdd isFamilyManagerPower:"), isFamilyManagerPower, TAG);
        // Users without manager permission see a tip and both lists stay unchanged. onRemove has
        // the same guard.
        if (!isFamilyManagerPower) {
            AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null) {
                absFamilyBusinessService.showNoManagerPermissionTip(this);
            }
            return;
        }
        try {
            // The index assumes a row before the in-room items and one more before the not-in-room
            // items. For example, with 3 in-room devices, adapter position 5 maps to out-list
            // index 0. The device is appended to the end of the in-room list. A bad index or null
            // list is caught and printed, and no flags change.
            DeviceInRoomBean deviceInRoomBean = mOutList.remove(position - 2 - mInDataList.size());
            mInDataList.add(deviceInRoomBean);
            mAdapter.notifyDataSetChanged();
            isUpdate = true;
            setResult(17);
            isAdd = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<DeviceInRoomBean> mInDataList;

    private List<DeviceInRoomBean> mOutList;

    @Override
    public void onRemove(int position) {
        BleManagerCallbackHelper.debugBoolean(new StringBuilder("onRemove isFamilyManagerPower:"), isFamilyManagerPower, TAG);
        if (!isFamilyManagerPower) {
            AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null) {
                absFamilyBusinessService.showNoManagerPermissionTip(this);
            }
            return;
        }
        try {
            // The in-room index is adapter position minus one, the same offset used by onItemMove.
            DeviceInRoomBean deviceInRoomBean = mInDataList.remove(position - 1);
            // A removed device is put at the front of the not-in-room list, so it shows up right
            // after the section start.
            mOutList.add(0, deviceInRoomBean);
            mAdapter.notifyDataSetChanged();
            setResult(17);
            isUpdate = true;
            isRemoved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateRoomSuc(String s) {
        setResult(17);
        // Unlike saveSuc, this only posts the event and does not leave the screen.
        ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM));
    }

    @Override
    public void onUpdateName() {

    }

    @Override
    public void onItemClick(View itemView, int position) {
    }

    @Override
    public void updateData(List<DeviceInRoomBean> inRoomBeans, List<DeviceInRoomBean> notAddDevBeans) {
        // The presenter's lists are kept by reference, and onAdd, onRemove and onItemMove change
        // these same lists.
        mInDataList = inRoomBeans;
        mOutList = notAddDevBeans;
        // The empty view appears only when both lists are null or empty. Two in-room devices and
        // zero others still show the list.
        if (mInDataList == null || mInDataList.size() == 0) {
            if (mOutList == null || mOutList.size() == 0) {
                mRcv_room_setting.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.VISIBLE);
            } else {
                rlEmptyView.setVisibility(View.GONE);
                mRcv_room_setting.setVisibility(View.VISIBLE);
            }
        } else {
            rlEmptyView.setVisibility(View.GONE);
            mRcv_room_setting.setVisibility(View.VISIBLE);
        }
        // The adapter is given the same list references so that later in-place changes and notify
        // calls stay in step.
        mAdapter.notifyDataChange(mInDataList, mOutList);
    }

    @Override
    public void saveError(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorMsg);
    }

    @Override
    public void saveSuc() {
        FamilyToastUtil.showFaimlyToast(getApplicationContext(), R.string.save_success);

        // The homepage service is told that room and device relations changed, if it is
        // registered.
        HomepageServiceListener absHomepageService = (AbsHomepageService) MicroContext.getServiceManager().findServiceByInterface(AbsHomepageService.class.getName());
        if (absHomepageService != null)
            absHomepageService.onRoomRelationChanged();
        ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM2));
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            HashMap<String, String> pointMap = new HashMap<>();
            // Each flag becomes "1" or "0" in the event map. For example, adding one device and
            // dragging once gives is_add_device "1", s_sort_change "1" and is_remove_device "0".
            pointMap.put("is_remove_device", isRemoved ? "1" : "0");
            pointMap.put("is_add_device", isAdd ? "1" : "0");
            pointMap.put("s_sort_change", isSort ? "1" : "0");
            statService.event("thing_6h1fql31jhw18ji1ba2b2wwrusocvbea", pointMap);
        }

        // The presenter is destroyed and set to null before leaving, as on every other exit path.
        if (mRoomManagePresenter != null) {
            mRoomManagePresenter.onDestroy();
            mRoomManagePresenter = null;
        }
        ActivityUtils.back(RoomDeviceSettingActivity.this);

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDragItemStop() {
        // A full rebind after dragging stops, so rows are redrawn to match the reordered list.
        mAdapter.notifyDataSetChanged();
    }
}
