/*
 * Shows the users one device is shared with, as a paged list with pull-to-refresh and load-more.
 * Refresh, load-more and reloadData all share the page counter and pass it to the presenter. The
 * presenter sends results back through resetListView, removeItem, notifyItem and stopRefresh.
 * Swiping a row shows a delete button, and a confirmation dialog must be accepted before the
 * presenter deletes that row. The add button and clicks on a row are also passed to the presenter.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.adapter.DevShareEditAdapter;
import com.calverex.smart.sharedevice.presenter.DevShareEditPresenter;
import com.calverex.smart.sharedevice.view.IDevShareEditView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.InternalActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

@Deprecated
public class DevShareEditActivity extends BaseActivity implements View.OnClickListener, IDevShareEditView {

    private static final String TAG = "DevShareEditActivity";

    public static final int INTENT_ACTION_ADD_USER_SHARE = 1004;
    public static final int INTENT_ACTION_UPDATE_USER_SHARE = 1005;

    private SwipeMenuRecyclerView mRecyclerView;
    private View mAddShare;
    private TextView mShareListTip;
    private DevShareEditAdapter mAdapter;
    private SwipeToLoadLayout mSwipeLayoutContainer;

    protected DevShareEditPresenter mPresenter;
    private LinearLayout mEmptyView;

    /**
     * A tap on a row sends that row's bean to the presenter, which opens the detail page.
     */
    private DevShareEditAdapter.OnItemClickListener onItemClickListener = new DevShareEditAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SharedUserInfoExtBean bean) {
            mPresenter.gotoShareDetailPage(bean);
        }
    };

    /**
     * One-based page number sent to the presenter. Load-more adds one, while refresh and
     * reloadData reset it to 1. For example, a refresh followed by two load-mores asks for page 3.
     */
    private int page = 1;

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page++;
            mPresenter.refreshData(page);
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 1;
            mPresenter.refreshData(page);
        }
    };

    /**
     * Adds a single red delete item to the right-hand swipe menu only. Its width comes from a
     * dimension resource and it fills the row's height.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);
            SwipeMenuItem deleteItem = new SwipeMenuItem(DevShareEditActivity.this)
                    .setBackground(com.calverex.smart.sharedevice.R.drawable.sharedevice_shape_delete_red)
                    .setText(com.calverex.smart.sharedevice.R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Closes the menu before anything else. It acts only on the right-side menu, which is
     * direction -1.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            // Stored in a final variable so the confirm callback deletes the row that was swiped,
            // by its position in the adapter.
            final int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.getPosition();

            // -1: menu on the right side
            if (direction == -1) {
                SharedUserInfoExtBean data = mAdapter.getData().get(adapterPosition);
                // Uses the member name in the message, or the username when the member name is
                // empty.
                String value = data.getMemberName().isEmpty() ? data.getUsername() : data.getMemberName();
                String message = String.format(getString(com.calverex.smart.sharedevice.R.string.thing_sharedevice_remove_share_tip), value);

                FamilyDialogUtils.showConfirmAndCancelDialog(DevShareEditActivity.this, message, "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mPresenter.onDeleteItem(adapterPosition);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });

            }

        }
    };

    /**
     * Needs mRecyclerView and mSwipeLayoutContainer from initView, so it must run after initView.
     * The swipe container starts with both its loading and refreshing indicators off.
     */
    private void initAdapter() {
        mAdapter = new DevShareEditAdapter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(onItemClickListener);
        // Makes the first child of the swipe container transparent.
        mSwipeLayoutContainer.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        mSwipeLayoutContainer.setLoadingMore(false);
        mSwipeLayoutContainer.setRefreshing(false);
        mSwipeLayoutContainer.setOnLoadMoreListener(onLoadMoreListener);
        mSwipeLayoutContainer.setOnRefreshListener(onRefreshListener);

    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(com.calverex.smart.sharedevice.R.string.menu_title_share);
    }

    private void initView() {
        mAddShare = findViewById(com.calverex.smart.sharedevice.R.id.btn_add_share);
        mRecyclerView = findViewById(com.calverex.smart.sharedevice.R.id.smrv);
        mSwipeLayoutContainer = findViewById(com.calverex.smart.sharedevice.R.id.swipe_layout_container);
        mShareListTip = findViewById(com.calverex.smart.sharedevice.R.id.tv_share_list_tip);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mEmptyView = findViewById(com.calverex.smart.sharedevice.R.id.tv_dev_user_empty_tip);
        mAddShare.setOnClickListener(this);
    }
    /**
     * With zero users it hides the list, shows the empty view and fills the note with the device
     * name from the presenter. Otherwise it shows the list with a hint that names the app. Because
     * it calls the presenter, it must run after initPresenter.
     */
    private void refreshTip(int nums) {
        if (nums == 0) {
            InternalActivity.setViewGone(mRecyclerView);
            InternalActivity.setViewVisible(mEmptyView);
            mShareListTip.setText(String.format(getString(com.calverex.smart.sharedevice.R.string.thing_sharedevice_not_share_note_title)
                    , mPresenter.getDevName()));
        } else {
            InternalActivity.setViewGone(mEmptyView);
            InternalActivity.setViewVisible(mRecyclerView);
            mShareListTip.setText(String.format(getString(com.calverex.smart.sharedevice.R.string.thing_device_share_receiver_list_tip)
                    , MicroContext.getLauncherApplicationAgent().getAppName()));
        }
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public void initPresenter() {
        mPresenter = new DevShareEditPresenter(this, this);
    }

    /**
     * Redraws one row when the presenter reports that its data changed.
     */
    @Override
    public void notifyItem(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result, whatever its code, to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Closes the page with the slide-down animation instead of the default back behavior.
        finish();
        overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
    }

    @Override
    public void onClick(View v) {
        // Only the add-share button is handled; clicks from any other view are ignored.
        if (v.getId() == mAddShare.getId()) {
            mPresenter.addShare();
        }
    }

    /**
     * Builds the views and the adapter before the presenter. It shows the empty state, then loads
     * page 1; the page field already starts at 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.sharedevice.R.layout.sharedevice_activity_dev_share_edit);
        initToolbar();
        initTitle();
        initView();
        initAdapter();
        initPresenter();
        refreshTip(0);
        //只需要从第一页开始加载即可
        mPresenter.refreshData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass has torn down the activity.
        mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Goes back to page 1, the same as a pull-to-refresh.
     */
    @Override
    public void reloadData() {
        page = 1;
        mPresenter.refreshData(page);
    }

    /**
     * Takes the new count from the presenter rather than from the adapter, and decides between the
     * empty and list states from it.
     */
    @Override
    public void removeItem(int position) {
        mAdapter.removeItem(position);
        refreshTip(mPresenter.getShareUserCount());
    }

    /**
     * Updates the empty or list state from the list size, gives the list to the adapter, and turns
     * off whichever indicator is running.
     */
    @Override
    public void resetListView(List<SharedUserInfoExtBean> list) {
        refreshTip(list.size());
        mAdapter.setData(list);
        if (mSwipeLayoutContainer.isLoadingMore()) {
            mSwipeLayoutContainer.setLoadingMore(false);
        }
        if (mSwipeLayoutContainer.isRefreshing()) {
            mSwipeLayoutContainer.setRefreshing(false);
        }


    }

    @Override
    public void showToastView(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void showTopTipView(boolean visible) {
        // Looks the view up again on each call and switches it between visible and gone.
        findViewById(com.calverex.smart.sharedevice.R.id.top_des).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns off the load-more and refresh indicators without touching the data, for example after
     * a request fails.
     */
    @Override
    public void stopRefresh() {
        if (mSwipeLayoutContainer.isLoadingMore()) {
            mSwipeLayoutContainer.setLoadingMore(false);
        }
        if (mSwipeLayoutContainer.isRefreshing()) {
            mSwipeLayoutContainer.setRefreshing(false);
        }
    }
}
