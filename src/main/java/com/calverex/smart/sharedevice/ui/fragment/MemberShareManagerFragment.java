/*
 * Shows the members a device is shared with as a paged list, with pull-to-refresh, load-more, a
 * tap to open a member's share detail page and a swipe-to-delete row menu that asks for
 * confirmation first. onCreateView builds the views, then initData makes the presenter from the
 * "SHARE_DEVICE_ID" argument and asks it for page 1. The presenter answers through the view
 * callbacks: resetListView swaps in the list, removeItem and notifyItem update rows, and
 * stopRefresh ends the loading indicators. The page field is shared by load-more, refresh and
 * reload, and an event-bus subscription held from onCreate to onDestroy reloads the list when a
 * SharedRemoveEvent arrives.
 */
package com.calverex.smart.sharedevice.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MemberShareManagerAdapter;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.presenter.MemberSharedManagerPresenter;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

/**
 * Acts as the view half of the presenter pair; every list change comes back from the presenter
 * through the interface methods below.
 */
public class MemberShareManagerFragment extends BaseFragment implements IMemberShareManagerView {

    private SwipeMenuRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayoutContainer;
    protected MemberSharedManagerPresenter mPresenter;
    private MemberShareManagerAdapter adapter;
    /**
     * Holds the page last requested: refresh and reload set it to 1, and load-more increments it
     * before asking.
     */
    private int page = 1; //默认从第一页开始
    private View contentView;
    private TextView sharedDesc;
    private LinearLayout emptyRoot;

    /** One listener for load-more, refresh, row taps and the swipe menu; each goes to a static handler below. */
    private final MemberShareManagerListener listener = new MemberShareManagerListener(this);

    /**
     * Moves to the next page before the request, so with page at 1 the presenter is asked for page
     * 2.
     */
    static void handleLoadMore(MemberShareManagerFragment fragment) {
        fragment.page++;
        fragment.mPresenter.refreshData(fragment.page);
    } //上拉加载更多

    /**
     * Starts the list over from page 1, so a later load-more asks for page 2 again.
     */
    static void handleRefresh(MemberShareManagerFragment fragment) {
        fragment.page = 1;
        fragment.mPresenter.refreshData(1);
    }

    /**
     * Opens the detail page for the tapped member; the clicked view itself is not read.
     */
    static void handleMemberItemClick(MemberShareManagerFragment fragment, View view, SharedUserInfoExtBean bean) {
        fragment.mPresenter.gotoShareDetailPage(bean);
    }

    /**
     * Adds a single red delete item to the right-hand menu, sized by a dimension resource and as
     * tall as the row; the left menu and view type are left as they are.
     */
    static void createSwipeMenu(MemberShareManagerFragment fragment, SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int width = fragment.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_68);
        rightMenu.addMenuItem(new SwipeMenuItem(fragment.getContext())
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(LinearLayout.LayoutParams.MATCH_PARENT));
    } //添加滑动菜单

    private void initAdapter() {
        adapter = new MemberShareManagerAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Deletion goes through the anonymous menu listener, while menu creation, row taps and
        // paging go through the shared listener.
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(listener);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
        // Colours the swipe layout's first child, the scrolling content, with the theme's
        // background colour.
        swipeLayoutContainer.getChildAt(0)
                .setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));

        // Both indicators start switched off until the user pulls or scrolls.
        swipeLayoutContainer.setLoadingMore(false);
        swipeLayoutContainer.setRefreshing(false);
        swipeLayoutContainer.setOnLoadMoreListener(listener);
        swipeLayoutContainer.setOnRefreshListener(listener);
    }

    private void initData() {
        if (null != getArguments()) {
            String devId = getArguments().getString("SHARE_DEVICE_ID");
            // The presenter must exist before refreshListUI, which reads the device name from it.
            mPresenter = new MemberSharedManagerPresenter(getContext(), this, devId);
            // Shows the empty state with the device name until the first page arrives. Without
            // arguments no presenter is made and nothing loads.
            refreshListUI(0);

            // 低功耗设备提示
            showBLEAndWIFIDeviceTip(devId);

            // Asks for the first page; the answer comes back through resetListView.
            mPresenter.refreshData(1);
        }

    }

    private void initView() {
        recyclerView = contentView.findViewById(R.id.smrv);
        swipeLayoutContainer = contentView.findViewById(R.id.swipe_layout_container);

        RecyclerViewUtils.initRecycler(recyclerView);

        emptyRoot = (LinearLayout) contentView.findViewById(R.id.ll_shared_empty);
        TextView emptyTextView = (TextView) contentView.findViewById(R.id.tv_shared_empty);
        sharedDesc = (TextView) contentView.findViewById(R.id.tv_shared_manager_desc);
        emptyTextView.setText(getString(R.string.personal_device_no_share));
        initAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive SharedRemoveEvent and must be matched by the
        // unregister in onDestroy.
        ThingSdk.getEventBus().register(this);
    }

    /** A member was removed on its share detail page: the list is asked for again. */
    public void onEvent(SharedRemoveEvent event) {
        // The event can arrive before onCreateView has made the presenter or after onDestroy has
        // cleared it; in both cases it is ignored.
        if (null != mPresenter) {
            reloadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.sharedevice_shared_manager_layout,
                container, false);

        // The views must be found in initView before initData, because refreshListUI and the
        // device tip write into them.
        initToolbar(contentView);
        initView();
        initData();
        return contentView;
    }

    private final SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            // This is the row index at the moment the menu was tapped, and the confirm callback
            // later deletes by that same index.
            int adapterPosition = menuBridge.getAdapterPosition();
            // 删除菜单所在方向
            if (direction == -1) {
                SharedUserInfoExtBean bean = adapter.getData().get(adapterPosition);
                // Falls back to the username when no member name is set; with member name "" and
                // username "abc", the dialog shows "abc".
                String showName = bean.getMemberName().isEmpty()
                        ? bean.getUsername()
                        : bean.getMemberName();
                FamilyDialogUtils.showConfirmAndCancelDialog(getContext(),
                        String.format(getString(R.string.thing_sharedevice_remove_share_tip), showName),
                        "",
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                // The presenter does the deletion and then calls removeItem on
                                // this view.
                                mPresenter.onDeleteItem(adapterPosition);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        }
    }; // 菜单Item点击事件

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops further events, and nulling the presenter makes any late
        // onEvent skip the reload.
        ThingSdk.getEventBus().unregister(this);
        if (null != mPresenter) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void notifyItem(int position) {
        // Redraws one row in place after the presenter has changed its data.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void resetListView(List<SharedUserInfoExtBean> sharedUserInfoBeanList) {
        // Chooses between the empty view and the list by size before the data is set; an empty
        // list shows the empty view with the device name.
        refreshListUI(sharedUserInfoBeanList.size());
        adapter.setData(sharedUserInfoBeanList);

        // Whichever indicator started the request is switched off now that data has arrived.
        if (swipeLayoutContainer.isLoadingMore()) {
            swipeLayoutContainer.setLoadingMore(false);
        }

        if (swipeLayoutContainer.isRefreshing()) {
            swipeLayoutContainer.setRefreshing(false);
        }

    }

    @Override
    public void removeItem(int position) {
        // Removes the row at once for quick feedback, while the reload from page 1 brings the
        // whole list back into line with the server.
        reloadData();
        adapter.removeItem(position);
    }

    @Override
    public void showToastView(String msg) {
        ThingToast.show(getContext(), msg);
    }

    @Override
    public void showTopTipView(boolean isVisible) {

    }

    @Override
    public void stopRefresh() {
        // Ends both indicators without touching the list data.
        if (swipeLayoutContainer.isLoadingMore()) {
            swipeLayoutContainer.setLoadingMore(false);
        }

        if (swipeLayoutContainer.isRefreshing()) {
            swipeLayoutContainer.setRefreshing(false);
        }
    }

    @Override
    public void reloadData() {
        // Resets paging so that a later load-more continues from page 2.
        page = 1;
        mPresenter.refreshData(1);
    }

    @Override
    public String getPageName() {
        return "MatterShareManagerFragment";
    }

    /**
     * 通过数据，判断列表是通过list还是empty来展示数据
     *
     * @param listSize 列表数据的数量
     */
    private void refreshListUI(int listSize) {
        // getString and the views need an attached fragment, so a call after detach does nothing.
        if (!isAdded()) {
            return;
        }

        // The description names the device when nothing is shared and names the app when members
        // exist.
        if (listSize == 0) {
            emptyRoot.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            sharedDesc.setText(String.format(
                    getString(R.string.thing_sharedevice_not_share_note_title),
                    mPresenter.getDevName()));
        } else {
            emptyRoot.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            sharedDesc.setText(String.format(
                    getString(R.string.thing_device_share_receiver_list_tip),
                    MicroContext.getLauncherApplicationAgent().getAppName()));
        }
    }

    /**
     * 检测是否是低功耗设备，WIFI连接的设备
     */
    private void showBLEAndWIFIDeviceTip(String devId) {
        // When the device or its product bean is missing, the tip view keeps the visibility set in
        // the layout.
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
        boolean isBLEDevice;
        boolean isWIFIDevice;
        boolean isMobileDevice;
        boolean isOnline;

        if (null != deviceBean && null != deviceBean.getProductBean()) {
            isWIFIDevice = deviceBean.getProductBean().hasWifi();
            isBLEDevice = deviceBean.getProductBean().hasBluetooth();
            isMobileDevice = deviceBean.getProductBean().hasCat1();
            isOnline = deviceBean.isCloudOnline();
            // Shows the tip only for a device that has Bluetooth plus Wi-Fi or cellular, is not
            // Matter and is offline in the cloud; with Bluetooth and Wi-Fi while offline it shows,
            // and the same device online hides it.
            if (isBLEDevice && (isWIFIDevice || isMobileDevice) && !deviceBean.isMatter() && !isOnline) {
                //低功耗设备，展示提示
                contentView.findViewById(R.id.rl_ble_wifi_tip).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(R.id.rl_ble_wifi_tip).setVisibility(View.GONE);
            }
        }

    }
}
