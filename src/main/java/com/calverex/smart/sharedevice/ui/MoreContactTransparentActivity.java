/*
 * Lists more contacts that the device given by the SHARE_DEVICE_ID extra can be shared with.
 * onCreate builds the list, then resolves the DeviceBean and the matter share service, and finally
 * creates the presenter, which immediately requests contacts with page 1. Tapping a contact shows
 * a confirm dialog and then asks the presenter to share the device. Swiping a contact shows a
 * delete confirmation and asks the presenter to remove it. Presenter callbacks append loaded
 * contacts, re-request page 1 after a deletion, and finish the screen after a successful share; a
 * deletion during the visit makes finish return result code 103.
 */
package com.calverex.smart.sharedevice.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.presenter.MoreContactPresenter;
import com.calverex.smart.sharedevice.view.IMoreContractInfoView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class MoreContactTransparentActivity extends BaseActivity implements IMoreContractInfoView {

    private static final String TAG = "MoreContactTransparentActivity";

    private ShareByPersonAdapter mSharePersonAdapter;
    private MoreContactPresenter mMoreContactPresenter;
    private String mDevId;
    /**
     * Becomes true after any successful deletion and is never reset; finish reads it to decide
     * whether to set result 103.
     */
    private boolean isDeletedSharedContract;
    /**
     * Stays null when the device plugin is missing or the cache has no entry for mDevId, and in
     * that case onContactClick does nothing.
     */
    private DeviceBean mDeviceBean;
    /**
     * Looked up through the service manager and possibly null; when it is null, tapping a contact
     * of an offline tripartite matter device does nothing.
     */
    private AbsMatterDeviceShareService mMatterService;

    private void initPresenter() {
        mMoreContactPresenter = new MoreContactPresenter(this, this);
        mMoreContactPresenter.refreshMoreContact(1);
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(R.string.thing_share_more_contacts_title));
    }

    private void addDevsToMemberDialog(final ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean) {

        // Builds two lines, the contact's name and then their account, each after a label and a
        // full-width colon, so the user can check who will receive the device.
        String dialogContent = getString(R.string.thing_device_share_user_name) + "："
                + sharedUserInfoBean.getName() + "\n" + getString(com.calverex.smart.base.R.string.account) + "："
                + sharedUserInfoBean.getUsername();
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                dialogContent,
                getString(R.string.thing_device_share_confirm),
                getString(R.string.cancel),
                true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object allowableValue) {
                        L.d(TAG, "addDevsToMember");
                        mMoreContactPresenter.addDevsToMember(sharedUserInfoBean);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object allowableValue) {
                        return true;
                    }
                });
    }

    /**
     * Matches the SwipeMenuCreator callback shape so it can be used as a method reference. Every
     * row gets the same single right-side delete item, thing_mg_72 wide and full row height.
     */
    private void buildDeleteMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int width = getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_72);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * These method-reference fields are bound during construction, so they already exist when
     * initView registers them on the list.
     */
    private final SwipeMenuCreator swipeMenuCreator = this::buildDeleteMenu;

    private final SwipeMenuItemClickListener menuItemClickListener = this::onSwipeDeleteClick;

    @Override
    public void queryDevUserListSuccess(List<ShareDevicesContactListResultBean.ContactBean> data) {
        // New contacts are appended to the existing adapter data instead of replacing it.
        mSharePersonAdapter.addData(data);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initPresenter, the last step of
        // onCreate, has run.
        if (mMoreContactPresenter != null) {
            mMoreContactPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (isDeletedSharedContract) {
            setResult(103);
        }
        super.finish();
    }

    @Override
    public void deleteSharedContractSuccess(int position) {
        isDeletedSharedContract = true;
        // The position argument is not used here; the list is requested again with page 1 instead.
        mMoreContactPresenter.refreshMoreContact(1);
    }

    @Override
    public void sharedDeviceSuccess() {
        showToast(getString(R.string.thing_share_succeed));
        // This finish also goes through the override above, so result 103 is still set if a
        // deletion happened earlier.
        finish();
    }

    @Override
    public void sharedDeviceFailed(String errorCode, String errorMsg) {
        ToastUtil.showToast(this, getString(R.string.thing_share_fail));
    }


    private void onSwipeDeleteClick(SwipeMenuBridge bridge) {

        // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
        bridge.closeMenu();
        // The bean is read before the direction check so that the dialog callback can capture both
        // it and the position as finals.
        int position = bridge.getAdapterPosition();  // 当前Item在Adapter中的position。
        final ShareDevicesContactListResultBean.ContactBean userListBean = mSharePersonAdapter.getData().get(position);

        if (bridge.getDirection() == -1) { // 右侧菜单。

            FamilyDialogUtils.showConfirmAndCancelDialog(this,
                    "",
                    getString(R.string.delete_share_contacts), getString(R.string.thing_delete),
                    getString(R.string.cancel), true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object allowableValue) {
                            // Deletion is by the contact's uid; the position is passed along and
                            // comes back in deleteSharedContractSuccess.
                            mMoreContactPresenter.deleteSharedContract(userListBean.uid, position);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object allowableValue) {
                            return true;
                        }
                    });


        }
    }

    private void onContactClick(final ShareDevicesContactListResultBean.ContactBean userListBean, final int position) {

        if (mDeviceBean != null) {
            // An offline tripartite matter device first shows the service's warning; the share
            // confirmation only appears if the user chooses to continue there. Cancelling the
            // warning just closes it. Any other device goes straight to the share confirmation.
            if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.isOnline()) {
                if (mMatterService != null) {
                    mMatterService.showTripartiteMatterWarnDialog(this, new ITripartiteMatterWarnCallback() {
                        @Override
                        public void onContinue() {
                            addDevsToMemberDialog(userListBean);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                addDevsToMemberDialog(userListBean);
            }
        }
    }

    @Override
    public String getPageName() {
        return MoreContactTransparentActivity.class.getSimpleName();
    }

    public void initData() {

        // The service is resolved by interface name and may be absent; the result is not checked
        // here.
        mMatterService = (AbsMatterDeviceShareService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsMatterDeviceShareService.class.getName());

        mDevId = getIntent().getStringExtra("SHARE_DEVICE_ID");
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        // Without the device plugin, the method returns early and mDeviceBean stays null, which
        // turns contact taps into no-ops.
        if (plugin == null) {
            return;
        }
        mDeviceBean = plugin.getDevListCacheManager().getDev(mDevId);
    }

    public void initView() {
        SwipeMenuRecyclerView recyclerView = findViewById(R.id.smrv);
        RecyclerViewUtils.initRecycler(recyclerView);
        SwipeToLoadLayout swipeLayout = findViewById(R.id.swipe_layout_container);
        mSharePersonAdapter = new ShareByPersonAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 设置监听器。
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setAdapter(mSharePersonAdapter);

        // The first child's background is made transparent, and both pull-to-refresh and load-more
        // are switched off, so the layout only hosts the list.
        swipeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(com.calverex.smart.base.R.color
                .transparent));
        swipeLayout.setLoadingMore(false);
        swipeLayout.setRefreshing(false);
        mSharePersonAdapter.setOnItemClickListener(this::onContactClick);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView has to run before initPresenter, because creating the presenter triggers a load
        // whose callback writes into mSharePersonAdapter; initData runs in between so that the
        // device is resolved before any tap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_recycle_choose_contact_person);
        initToolbar();
        initTitle();
        initView();
        initData();
        initPresenter();
    }
}
