/*
 * Shows the home's devices by room so the user can tick several of them. The user can then either
 * continue to sharing with a new person or add the ticked devices to an existing member's share,
 * depending on the INTENT_ACTION_TYPE extra. DeviceToSharePresenter loads the data. updateData
 * stores the room and device lists it receives and pushes them to ShareRoomAdapter.
 * updateDeviceShareStatus toggles ticks in those stored lists and keeps mCheckedDevsIdList and the
 * commit item's count in step. The page registers on the SDK event bus for its lifetime and
 * finishes on a page-close event.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareRoomAdapter;
import com.calverex.smart.sharedevice.bean.HomeWrapperBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.presenter.DeviceToSharePresenter;
import com.calverex.smart.sharedevice.utils.ShareDevListManager;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.RoomUIBean;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AddShareDevicesActivity extends BaseActivity implements ISelectDevsToShareView, PageCloseEvent {

    private final static String TAG = "AddShareDevicesActivity";

    //分享设备的时候的意图名字
    public final static String INTENT_ACTION_TYPE = "intent action type";
    public final static String INTENT_ACTION_USER_ID = "intent action userId";
    public final static String INTENT_ACTION_DEVICE_SHARED_LIST = "device shared list";

    /**
     * Ids currently ticked, without duplicates. It is created in initMenu so it exists before any
     * click, and its size drives both the commit action and the title count.
     */
    private ArrayList<String> mCheckedDevsIdList;

    private View deviceListView;

    private View defaultView;

    //分享设备意图的分类 0x00001001是添加设备分享 0x00001002是选择设备分享
    public final static int INTENT_ACTION_TYPE_ADD_DEVICES = 0x00001001;
    public final static int INTENT_ACTION_TYPE_ADD_USER = 0x00001002;

    /**
     * Holds -1 only until initMenu reads the intent, where a missing extra defaults to
     * INTENT_ACTION_TYPE_ADD_USER.
     */
    private int typeIndex = -1;

    private MenuItem menuItem;

    /**
     * Last lists passed to updateData, reused when a tick changes so the adapter can be refreshed
     * with them.
     */
    private List<RoomUIBean> roomUIBeanListBak;
    private List<ShareDeviceUIBean> shareDeviceUIBeanListBak;


    private ShareDevListManager mFamilyDeviceListManager;

    private ShareRoomAdapter mShareRoomAdapter;

    private View notSupportShareView;
    private TextView notSupportShareContentView, notSupportShareCheckView;

    /**
     * Commit title without the count, saved once so updateAddViewText can append the count to it.
     */
    private String textInfo;
    private DeviceToSharePresenter mPresenter;

    private ArrayList<String> mSharedDevsIdList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_add_share_devices);
        initToolbar();
        initMenu();
        initView();

        initPresenter();
        initData();

        // Paired with unregister in onDestroy; while registered, any PageCloseEventModel finishes
        // this page.
        ThingSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new DeviceToSharePresenter(this, this);
    }


    private void initData() {
        mPresenter.getData();
    }

    private void initMenu() {
        Intent intent = getIntent();
        typeIndex = intent.getIntExtra(INTENT_ACTION_TYPE, INTENT_ACTION_TYPE_ADD_USER);
        mCheckedDevsIdList = new ArrayList<>();

        setTitle(getString(R.string.personal_add_share));

        setMenu(R.menu.sharedevice_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Commit does nothing while no device is ticked. In user mode the ids go to the
                // next screen; in add-devices mode they go straight to the presenter.
                if (INTENT_ACTION_TYPE_ADD_USER == typeIndex) {
                    if (mCheckedDevsIdList.size() > 0) {
                        mPresenter.gotoAddNewPersonShareActivity(mCheckedDevsIdList);
                    }
                } else if (INTENT_ACTION_TYPE_ADD_DEVICES == typeIndex && 0 < mCheckedDevsIdList.size()) {
                    //继续添加新设备
                    mPresenter.addDevicesToMember(mCheckedDevsIdList);
                }
                return false;
            }
        });

        setDisplayHomeAsUpEnabled();
        menuItem = mToolBar.getMenu().findItem(R.id.action_commit);
        if (INTENT_ACTION_TYPE_ADD_DEVICES == typeIndex) {
            setTitle(getString(R.string.personal_add_share_devices));
            menuItem.setTitle(getString(R.string.personal_device_add));
            // Read only in add-devices mode, so it stays null in user mode.
            mSharedDevsIdList = intent.getStringArrayListExtra(INTENT_ACTION_DEVICE_SHARED_LIST);
        } else if (INTENT_ACTION_TYPE_ADD_USER == typeIndex) {
            setTitle(getString(R.string.personal_add_share));
            menuItem.setTitle(getString(R.string.personal_device_share));
        }
        textInfo = menuItem.getTitle().toString();
    }

    private void initView() {

        deviceListView = findViewById(R.id.ll_content);
        defaultView = findViewById(R.id.no_device_to_share);

        mFamilyDeviceListManager = new ShareDevListManager(this);
        mShareRoomAdapter = new ShareRoomAdapter(this);
        mFamilyDeviceListManager.setRoomViewPagerAdapter(mShareRoomAdapter);
        LinearLayout radioView = (LinearLayout) findViewById(R.id.ll_content);
        // The room list view built by the manager is inserted into the ll_content layout, the same
        // view held as deviceListView.
        radioView.addView(mFamilyDeviceListManager.getContentView());

        notSupportShareView = findViewById(R.id.ll_not_share_content);
        notSupportShareContentView = (TextView) findViewById(R.id.tv_not_content);
        notSupportShareCheckView = (TextView) findViewById(R.id.tv_check_content);
        notSupportShareCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddShareDevicesActivity.this, NotSupportShareDeviceActivity.class);
                ActivityUtils.startActivity(AddShareDevicesActivity.this, intent, 3, false);
            }
        });

    }

    /**
     * Requires updateData to have run first, because it walks the stored device list. The matching
     * bean's tick is flipped. Its id is added if absent and removed only when the bean is now
     * unticked, so the id list stays free of duplicates. Then the title count is updated and the
     * stored lists are sent to the adapter again.
     */
    public void updateDeviceShareStatus(ShareDeviceUIBean shareDeviceBean) {

        for (ShareDeviceUIBean mShareDeviceUIBean : shareDeviceUIBeanListBak) {
            if (TextUtils.equals(shareDeviceBean.getDevId(), mShareDeviceUIBean.getDevId())) {
                mShareDeviceUIBean.setHasChecked(!mShareDeviceUIBean.hasChecked());
                if (!mCheckedDevsIdList.contains(shareDeviceBean.getDevId())) {
                    mCheckedDevsIdList.add(shareDeviceBean.getDevId());
                } else {
                    if (!mShareDeviceUIBean.hasChecked()) {
                        mCheckedDevsIdList.remove(shareDeviceBean.getDevId());
                    }
                }
            }

        }
        updateAddViewText();
        updateData(roomUIBeanListBak, shareDeviceUIBeanListBak);
    }

    private void updateAddViewText() {
        if (0 < mCheckedDevsIdList.size()) {
            // For example, a base title of Share with two ticked devices shows Share(2); with none
            // ticked, only the base title shows.
            menuItem.setTitle(textInfo + "(" + mCheckedDevsIdList.size() + ")");
        } else {
            menuItem.setTitle(textInfo);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void updateDeviceShareList(HomeWrapperBean homeWrapperBean) {

    }


    /**
     * Room and device data are always handed to the adapter, but the list manager and the adapter
     * are notified only when updateRoomUIData returns true.
     */
    public void updateData(List<RoomUIBean> roomUIBeanList, List<ShareDeviceUIBean> shareDeviceList) {
        this.roomUIBeanListBak = roomUIBeanList;
        this.shareDeviceUIBeanListBak = shareDeviceList;
        if (mShareRoomAdapter != null) {
            boolean isRefresh = mShareRoomAdapter.updateRoomUIData(roomUIBeanList);
            mShareRoomAdapter.updateHomeUIBeanData(shareDeviceList);
            if (isRefresh) {
                mFamilyDeviceListManager.notifyRoomDataChanged();
                mShareRoomAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus first, then releases the presenter, the list manager and
        // the adapter.
        ThingSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        mFamilyDeviceListManager.onDestroy();
        mShareRoomAdapter.onDestroy();
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        finish();
    }

}
