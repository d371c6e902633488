/*
 * Lets the user edit the device's standby (backup) network list in a swipe-menu list, with an add
 * action in the adapter and a toolbar button that saves. StandbyNetActivityListener forwards the
 * swipe-menu and add-row callbacks to this activity's package-private handlers, and those handlers
 * pass each action to StandbyNetPresenter. The presenter pushes the list and the current network
 * back through refreshRecyclerView and setCurrentNet. The data is loaded at creation, and device
 * network info is fetched again on every resume.
 */
package com.calverex.smart.device.net.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.adapter.StandbyNetAdapter;
import com.calverex.smart.device.net.ui.presenter.StandbyNetPresenter;
import com.calverex.smart.device.net.ui.view.IStandbyNetView;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class StandbyNetActivity extends BaseActivity implements IStandbyNetView {
    private StandbyNetPresenter presenter;

    private SwipeMenuRecyclerView swipeMenuRecyclerView;

    private StandbyNetAdapter standbyNetAdapter;

    /**
     * These listeners are created in field initializers before onCreate runs. They only keep the
     * activity reference, and their callbacks fire later, once the views and presenter exist.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new StandbyNetActivityListener(this);
    private SwipeMenuItemClickListener mMenuItemClickListener = new StandbyNetActivityListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_pool_activity_standby_net);
        initToolbar();
        initView();
        initPresenter();
        // Runs after initPresenter; the null check here and in the handlers ignores actions made
        // without a presenter.
        initData();
        Wifi.INSTANCE.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            // Refreshes the device's network state each time the screen returns to the foreground.
            presenter.getDeviceNetInfo();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_net_pool_device_net_standby));
        // The toolbar's right button saves the edited list, and its label is replaced with the
        // finish string.
        setDisplayRightRedSave(v -> saveBackupList())
                .setText(getString(R.string.thing_net_pool_finish));
        hideTitleBarLine();
    }

    private void initView() {
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.net_list);
        standbyNetAdapter = new StandbyNetAdapter();
        standbyNetAdapter.setOnClickAddListener(new StandbyNetActivityListener(this));
        // Long-press dragging is turned off, so rows cannot be reordered by hand.
        swipeMenuRecyclerView.setLongPressDragEnabled(false);
        swipeMenuRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        RecyclerViewUtils.initRecycler(swipeMenuRecyclerView);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipeMenuRecyclerView.setAdapter(standbyNetAdapter);
    }

    private void initPresenter() {
        presenter = new StandbyNetPresenter(this, this, getIntent());
    }

    private void initData() {
        if(null != presenter) {
            // The standby list is requested before the current network; each answer arrives
            // through its own view callback.
            presenter.getStandbyNetData();
            presenter.getCurrentNetData();
        }
    }

    @Override
    public void setCurrentNet(BackupWifiBean bean) {
        standbyNetAdapter.setCurrentNet(bean);
    }

    /**
     * @param position where user click
     */
    private void showRemoveDialog(int position) {
        // Asks the presenter to remove the entry at this adapter position directly, with no
        // confirmation step in this method.
        if(null != presenter){
            presenter.removeBackupWifi(position);
        }
    }

    @Override
    public void refreshRecyclerView(List<BackupWifiBean> list){
        standbyNetAdapter.setData(list);
    }

    @Override
    public String getPageName() {
        return StandbyNetActivity.class.getName();
    }

    @Override
    public void showOfflineDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                getString(R.string.thing_net_pool_offine_tip),
                getString(R.string.thing_net_pool_back), "",
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }
                });
    }

    /**
     * Package-private so StandbyNetActivityListener, in the same package, can call it from the
     * toolbar path and the listener callbacks.
     */
    void saveBackupList(){
        if (null != presenter) {
            presenter.saveBackupList();
        }
    }

    void handleAddNet(){
        if (null != presenter) {
            presenter.addNet();
        }
    }

    void handleCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Returning early leaves both menus empty, so those rows cannot be swiped open; any other
        // type, such as 1, gets a single delete item.
        if (viewType == 0 || viewType == 2) {
            // 视图类型 0 和 2 不显示删除按钮
            return;
        }
        // Fixed button width from the thing_mg_68 dimension; the height matches the row.
        int width = getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_68);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(R.drawable.net_pool_standby_net_delete_red)
                .setText(com.calverex.smart.base.R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        rightMenu.addMenuItem(deleteItem);
    }

    void handleMenuItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed first so the row slides back into place whether or not a removal
        // follows.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

        // Removal runs only when the reported direction is -1; any other direction just closes the
        // menu.
        if (direction == -1) {
            showRemoveDialog(adapterPosition);
        }
    }

}
