/*
 * Lists the operational fabrics of the device named by the SHARE_DEVICE_ID argument, with
 * pull-to-refresh, an empty-state panel and a swipe-to-delete menu. MatterSharedManagerPresenter
 * reads and removes fabrics and reports back through the view interface methods at the bottom.
 * Those methods post a MatterShareActionTask or DispatchRunnable to the UI thread. The static run*
 * methods let other classes reach the private run* methods of the same name. Deleting asks for
 * confirmation and is refused for the fabric flagged current. onCreateView must build the views
 * before initData creates the presenter.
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

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.list.DispatchRunnable;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MatterShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.MatterSharedManagerPresenter;
import com.calverex.smart.sharedevice.view.IMatterShareManagerView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class MatterShareManagerFragment extends BaseFragment implements IMatterShareManagerView {

    /**
     * Shown in place of the list whenever refreshListUI gets a size of 0.
     */
    private LinearLayout emptyRoot;
    private SwipeMenuRecyclerView recyclerView;
    private MatterShareManagerAdapter adapter;
    private SwipeToLoadLayout swipeLayoutContainer;

    private View contentView;
    protected MatterSharedManagerPresenter mPresenter;
    /**
     * True between onResume and onPause; runShowToast shows messages only while this is set.
     */
    protected boolean isShow;
    /**
     * Each of these three is a separate MatterShareManagerListener bound to this fragment, stored
     * under a different interface type.
     */
    private final OnRefreshListener onRefreshListener = new MatterShareManagerListener(this);
    private final MatterShareManagerAdapter.OnItemClickListener onItemClickListener = new MatterShareManagerListener(this);
    private final SwipeMenuCreator swipeMenuCreator = new MatterShareManagerListener(this);
    private final SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so it shuts whether or not a delete follows.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            // only the menu side holding the delete item reacts
            if (direction == -1) {
                // adapterPosition indexes the adapter's data list directly, and the same position
                // is later handed to removeFabric.
                OperationalFabricInfo operationalFabricInfo = adapter.getData().get(adapterPosition);
                // The fabric marked current cannot be removed; a toast is shown instead of the
                // dialog.
                if (!operationalFabricInfo.isCurrent) {
                    String appName = operationalFabricInfo.label;
                    // A null or empty label falls back to a default app name in the prompt.
                    if(appName == null || appName.isEmpty()){
                        appName = getString(R.string.thing_matter_shared_default_app_name);
                    }
                    FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), String.format(getString(R.string.thing_sharedevice_remove_share_tip),appName), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // Only confirmation triggers removal; the presenter removes by
                            // position, and cancel does nothing.
                            mPresenter.removeFabric(adapterPosition);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }else {
                    ThingToast.show(getContext(), getResources().getString(R.string.thing_matter_share_cannot_remove));
                }
            }
        }
    };

    /**
     * Wires the adapter, swipe menu creator, menu click handler and refresh listener into the
     * views found by initView, so it must run after those fields are set.
     */
    private void initAdapter() {
        adapter = new MatterShareManagerAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(onItemClickListener);
        // Paints the first child of the refresh container with the theme background colour.
        swipeLayoutContainer.getChildAt(0).setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
        // Both the load-more and refresh indicators start off.
        swipeLayoutContainer.setLoadingMore(false);
        swipeLayoutContainer.setRefreshing(false);
        swipeLayoutContainer.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Does nothing without arguments, so no presenter is created and nothing loads.
     */
    private void initData() {
        if (getArguments() != null) {
            String deviceId = getArguments().getString("SHARE_DEVICE_ID");
            mPresenter = new MatterSharedManagerPresenter(getContext(), this, deviceId);
            // Starts in the empty state; runResetListView switches to the list once fabrics
            // arrive.
            refreshListUI(0);
            mPresenter.readFabrics();
        }
    }

    private void initView() {
        recyclerView = contentView.findViewById(R.id.smrv);
        swipeLayoutContainer = contentView.findViewById(R.id.swipe_layout_container);
        RecyclerViewUtils.initRecycler(recyclerView);
        emptyRoot = contentView.findViewById(R.id.ll_shared_empty);
        TextView emptyTp = contentView.findViewById(R.id.tv_shared_empty);
        TextView emptyDesc = contentView.findViewById(R.id.tv_shared_manager_desc);
        // The empty panel's title and description are set here, not in the layout.
        emptyDesc.setText(getString(R.string.thing_matter_shared_receiver_list_tip));
        emptyTp.setText(getString(R.string.personal_device_no_share));
        initAdapter();
    }

    public static void runRemoveItem(MatterShareManagerFragment matterShareManagerFragment) {
        matterShareManagerFragment.runRemoveItem();
    }


    private void runRefresh() {
        mPresenter.readFabrics();
    }

    private void runItemClick(View view, OperationalFabricInfo data) {
        mPresenter.gotoMatterShareDetailPage(data);
    }

    /**
     * Every row gets the same single delete item, added only to the right menu whatever the
     * viewType. Its width comes from a dimension resource and its height fills the row.
     */
    private void runCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int  width = getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_68);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);

    }

    /**
     * After a removal, hides loading, sets the empty or list state from the presenter's fabric
     * count, then reloads the fabrics from the presenter.
     */
    private void runRemoveItem() {
        ProgressUtil.hideLoading();
        refreshListUI(mPresenter.getFabricSize());
        mPresenter.readFabrics();
    }

    /**
     * Chooses the list or the empty panel by size, gives the list to the adapter, then ends any
     * load-more or refresh animation that is still running.
     */
    private void runResetListView(List<OperationalFabricInfo> fabricList) {
        refreshListUI(fabricList.size());
        adapter.setData(fabricList);
        if (swipeLayoutContainer.isLoadingMore()) {
            swipeLayoutContainer.setLoadingMore(false);
        }
        if (swipeLayoutContainer.isRefreshing()) {
            swipeLayoutContainer.setRefreshing(false);
        }
    }

    private void runShowToast(String message) {
        // Loading is always hidden, but the message is shown only while the fragment is resumed.
        ProgressUtil.hideLoading();
        if (isShow) {
            ThingToast.show(getContext(), message);
        }
    }

    private void runStopRefresh() {
        if (swipeLayoutContainer.isLoadingMore()) {
            swipeLayoutContainer.setLoadingMore(false);
        }
        if (swipeLayoutContainer.isRefreshing()) {
            swipeLayoutContainer.setRefreshing(false);
        }
    }

    public static void runResetListView(MatterShareManagerFragment matterShareManagerFragment, List<OperationalFabricInfo> fabricList) {
        matterShareManagerFragment.runResetListView(fabricList);
    }

    public static void runShowToast(MatterShareManagerFragment matterShareManagerFragment, String message) {
        matterShareManagerFragment.runShowToast(message);
    }

    public static void runItemClick(MatterShareManagerFragment matterShareManagerFragment, View view, OperationalFabricInfo data) {
        matterShareManagerFragment.runItemClick(view, data);
    }

    public static void runStopRefresh(MatterShareManagerFragment matterShareManagerFragment) {
        matterShareManagerFragment.runStopRefresh();
    }

    public static void runRefresh(MatterShareManagerFragment matterShareManagerFragment) {
        matterShareManagerFragment.runRefresh();
    }

    public static void runCreateMenu(MatterShareManagerFragment matterShareManagerFragment, SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        matterShareManagerFragment.runCreateMenu(leftMenu, rightMenu, viewType);
    }

    /**
     * Zero shows the empty panel and hides the list; any other value shows the list.
     */
    private void refreshListUI(int mSharedUserInfoSize) {
        if (mSharedUserInfoSize == 0) {
            emptyRoot.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyRoot.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public String getPageName() {
        return "MatterShareManagerFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         contentView = inflater.inflate(R.layout.sharedevice_shared_manager_layout, container, false);
        initToolbar(contentView);
        initView();
        initData();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    public void removeItem(int position) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new MatterShareActionTask(this, 1));
    }

    @Override
    public void resetListView(List<OperationalFabricInfo> fabricList) {
        // Logs the size before the activity check, so fabricList must not be null even when the
        // fragment is detached.
        L.d("MatterShareManagerFragment" , "FabricList size = "+fabricList.size());
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new DispatchRunnable(19,this,fabricList));
    }


    @Override
    public void showToastView(String message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new DispatchRunnable(20,this,message));

    }

    @Override
    public void stopRefresh() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new MatterShareActionTask(this, 0));
    }

}
