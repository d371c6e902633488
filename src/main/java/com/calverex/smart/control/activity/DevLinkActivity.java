/*
 * Shows the devices linked to one device, with a header for that device's icon, name and room, and
 * lets the user open, remove or add links. onCreate reads the "devId" extra, builds the swipe list
 * and its header, then has DevLinkPresenter load data. The presenter calls back updateHead and
 * updateData. Tapping a row opens SettingLinkActivity, and swiping to delete asks the presenter to
 * remove that adapter position. The add button opens ChooseLinkActivity only while fewer than
 * three links exist. Results under request codes 1001 and 1002 make the list reload.
 */
package com.calverex.smart.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.base.R;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.control.adapter.DevLinkParentListAdapter;
import com.calverex.smart.control.presenter.DevLinkPresenter;
import com.calverex.smart.control.view.IDevLinkParentView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public class DevLinkActivity extends BaseActivity implements IDevLinkParentView {

    private static final String TAG = "DevLinkActivity";
    private String mDevId;
    /**
     * Starts equal to mDevId and is replaced in updateHead by the main id the presenter reports.
     * Row taps and the add button use this value, while reloads and removal keep using mDevId.
     */
    private String mMainId;
    private View mHeader;
    private SimpleDraweeView mHeadIcon;
    private TextView mHeadName;
    private TextView mHeadRoom;
    private SwipeMenuRecyclerView mLinkList;
    private RelativeLayout mLinkEmpty;
    private TextView mAddLink;
    private DevLinkParentListAdapter mAdapter;
    private DevLinkPresenter mPresenter;


    /**
     * Every row gets the same right-side swipe action, whatever its viewType. It is a red delete
     * button thing_mg_68 pixels wide that fills the row's height.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);
            SwipeMenuItem deleteItem = new SwipeMenuItem(DevLinkActivity.this)
                    .setBackground(com.calverex.smart.control.R.drawable.panel_shape_delete_red)
                    .setText(R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        setDisplayHomeAsUpEnabled();
        setTitle(com.calverex.smart.control.R.string.menu_title_link);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.control.R.layout.panel_activity_dev_link);
        initToolbar();
        initView();
        // addHeader must follow initView, because the header is inflated against mLinkList and
        // added to it, and initView is what assigns mLinkList.
        addHeader();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    private void addHeader() {
        // Inflated with mLinkList as the parent so it gets that parent's layout params, but not
        // attached. addHeaderView attaches it afterwards.
        mHeader = getLayoutInflater().inflate(com.calverex.smart.control.R.layout.panel_link_list_header, mLinkList, false);
        mHeadIcon = (SimpleDraweeView) mHeader.findViewById(com.calverex.smart.control.R.id.sd_dev_icon);
        mHeadName = (TextView) mHeader.findViewById(com.calverex.smart.control.R.id.tv_dev_name);
        mHeadRoom = (TextView) mHeader.findViewById(com.calverex.smart.control.R.id.tv_dev_room);
        mLinkList.addHeaderView(mHeader);

    }

    private void initPresenter() {
        mPresenter = new DevLinkPresenter(this, this);
        mPresenter.getData(mDevId);
    }

    private void initView() {
        // getExtras() is used without a null check, so this screen needs an extras bundle. If
        // "devId" is missing, both ids are null.
        mMainId = mDevId = getIntent().getExtras().getString("devId");
        mLinkEmpty = (RelativeLayout) findViewById(com.calverex.smart.control.R.id.rl_link_empty);
        mAddLink = (TextView) findViewById(com.calverex.smart.control.R.id.tv_btn_add_link);
        mLinkList = (SwipeMenuRecyclerView) findViewById(com.calverex.smart.control.R.id.rv_link_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLinkList.setLayoutManager(linearLayoutManager);
        mLinkList.setSwipeMenuCreator(mSwipeMenuCreator);
        setListener();
        mAdapter = new DevLinkParentListAdapter(this);
        mLinkList.setAdapter(mAdapter);
    }

    private void setListener() {
        mLinkList.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                TextView devName = (TextView) itemView.findViewById(com.calverex.smart.control.R.id.tv_dev_name);
                // The device name passed to the settings screen is read from the tapped row's text
                // view, not from the adapter.
                SettingLinkActivity.gotoSettingLinkActivity(DevLinkActivity.this, mMainId, mAdapter.getDeviceId(position), devName.getText().toString());
            }
        });
        mLinkList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closes the open swipe menu first, then asks the presenter to remove the link at
                // that adapter position.
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                mPresenter.removeData(adapterPosition, mDevId);
            }
        });

        mAddLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps links at three. With 0, 1 or 2 links the chooser opens, and with 3 or more
                // a limit toast is shown instead.
                if (mPresenter.getLinkedNum() < 3) {
                    ChooseLinkActivity.gotoChooseLinkActivity(DevLinkActivity.this, mMainId);
                } else {
                    Context context = DevLinkActivity.this;
                    ToastUtil.shortToast(context, context.getString(com.calverex.smart.control.R.string.link_limit));
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is ChooseLinkActivity's request code. The list reloads only if that screen returned
        // OK with isUpdate set to true. data is read without a null check here, so an OK result
        // must carry an intent.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data.getBooleanExtra("isUpdate", false))
                mPresenter.getData(mDevId);
        }
        // Any result under request code 1002 reloads the list, whatever the result code or data.
        if (requestCode == 1002) {
            mPresenter.getData(mDevId);
        }
    }

    @Override
    public void updateHead(String mainId) {
        this.mMainId = mainId;
        // Looks up the main device in the device cache. If it is not found, the icon and name keep
        // whatever they showed before.
        DeviceBean mainId1 = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mainId);
        if (mainId1 != null) {
            if (!TextUtils.isEmpty(mainId1.getIconUrl())) {
                // Uses a Fresco controller with autoplay, so animated icons play. This step is
                // skipped when the icon URL is empty.
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setUri(mainId1.getIconUrl());
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                mHeadIcon.setController(controller);
            }
            mHeadName.setText(mainId1.getName());
        }
        // The room lookup passes 0L and the updated mMainId. The room label is hidden when no
        // space is found or the space name is empty.
        SubSpaceBean subSpaceByDevice = BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(0L, mMainId);
        if (subSpaceByDevice == null || TextUtils.isEmpty(subSpaceByDevice.getSpaceName())) {
            mHeadRoom.setVisibility(View.GONE);
        } else {
            mHeadRoom.setVisibility(View.VISIBLE);
            mHeadRoom.setText(subSpaceByDevice.getSpaceName());
        }
    }

    @Override
    public void updateData(List<String> relatedDevs) {

        // The adapter gets the list even when it is empty. The list and the empty view are always
        // set to opposite visibilities.
        mAdapter.setData(relatedDevs);
        mLinkList.setVisibility(relatedDevs.isEmpty() ? View.GONE : View.VISIBLE);
        mLinkEmpty.setVisibility(relatedDevs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
