/*
 * Shows one share relation: the other user's name and remark, and the devices shared in it, with
 * loading and actions handled by ShareSentDevsPresenter. onCreate binds the views, reads the share
 * type, then creates the presenter and the adapter and asks for data. The presenter pushes results
 * back through updateShareDevsList and setSharedUserInfo. A receive-type share hides the
 * add-device button and swaps the titles. The activity registers on the ThingSdk event bus,
 * reloads the list on each UpdateSharedDeviceListModel, and unregisters in onDestroy.
 */
package com.calverex.smart.sharedevice.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareDevsDetailAdapter;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.calverex.smart.sharedevice.presenter.ShareSentDevsPresenter;
import com.calverex.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.UpdateSharedDeviceListEvent;
import com.calverex.stencil.event.type.UpdateSharedDeviceListModel;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class UserShareDetailActivity extends BaseActivity implements ISelectShareDevsDetailsView, View.OnClickListener , UpdateSharedDeviceListEvent {
    public static final String INTENT_SHARE_TYPE = "intent_share_type";
    public static final String INTENT_SHARE_RELATION_ID = "intent_share_relation_id";
    public static final String INTENT_SHARE_USERNAME = "intent_share_username";
    /**
     * Only SHARE_TYPE_RECEIVE changes the screen. Any other value, including the default -1 when
     * the extra is missing, keeps the send layout and the add button.
     */
    public static final int SHARE_TYPE_RECEIVE = 101;
    public static final int SHARE_TYPE_SEND = 102;

    private static final String TAG = "UserShareDetailActivity";
    protected ShareSentDevsPresenter mPresenter;
    private ShareDevsDetailAdapter mAdapter;
    private TextView mSharedUserView;
    private TextView mRemarkView;
    private TextView mShareTypeView;
    private TextView mDevShareDesView;
    private RecyclerView mRecyclerView;
    /**
     * Null until the presenter's first updateShareDevsList. After that, the adapter shows this
     * same list object.
     */
    private ArrayList<SharedDevicesInfoBean> shareDevsFacadeBeans;
    protected View mAddShareDevice;
    private int shareType;
    private RelativeLayout mShareUserLayout;

    private void initAdapter() {
        // Starts with an empty list. shareType must already be read by initView, since the adapter
        // receives it here.
        mAdapter = new ShareDevsDetailAdapter(this, new ArrayList<SharedDevicesInfoBean>(), shareType);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // A 1-pixel bottom offset leaves a thin gap between rows.
                outRect.set(0, 0, 0, 1);
            }
        });
        mAdapter.setOnItemClickListener(new ShareDevsDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores clicks that come before data has loaded; position indexes the same list
                // the adapter shows.
                if(shareDevsFacadeBeans == null || shareDevsFacadeBeans.isEmpty()){
                    return;
                }
                mPresenter.onDeviceItemClick(shareDevsFacadeBeans.get(position));
            }
        });
    }

    private void initData() {
        mPresenter.getData();
    }

    private void initMenu() {
        setTitle(getString(R.string.user_share_detail));
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        mPresenter = new ShareSentDevsPresenter(UserShareDetailActivity.this, this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public void initView() {
        mShareUserLayout = findViewById(R.id.layout_user_shareform);
        mSharedUserView = findViewById(R.id.user_info);
        mRemarkView = findViewById(R.id.user_share_remark);
        mRecyclerView = findViewById(R.id.recycler_shared_device_list);
        mAddShareDevice = findViewById(R.id.add_device_button);
        mAddShareDevice.setOnClickListener(this);
        mRemarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarkText = mRemarkView.getText().toString();
                // Sends the remark shown now to the presenter, which handles the rename.
                mPresenter.rename(remarkText);
            }
        });
        mShareTypeView = findViewById(R.id.user_share_oren_title);
        mDevShareDesView = findViewById(R.id.user_shared_devices_title);
        Drawable drawable = ContextCompat.getDrawable(this, com.calverex.smart.base.R.drawable.arrow_more);
        DrawableUtils.tintDrawable(drawable, ThingTheme.INSTANCE.B6().getN6());
        // A missing extra gives -1, which is treated as the send view.
        shareType = getIntent().getIntExtra(INTENT_SHARE_TYPE, -1);
        if (shareType ==  SHARE_TYPE_RECEIVE) {
            mShareTypeView.setText(getString(R.string.user_share_oren_from));
            mDevShareDesView.setText(getString(R.string.thing_add_share_tab2));
            mAddShareDevice.setVisibility(View.GONE);
        }
        // The sharer's user row is shown only when home management is supported.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            mShareUserLayout.setVisibility(View.VISIBLE);
            mSharedUserView.setVisibility(View.VISIBLE);
        } else {
            mSharedUserView.setVisibility(View.GONE);
            mShareUserLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the add-device button is registered with this listener.
        if (view.getId() == mAddShareDevice.getId()) {
            mPresenter.gotoAddShareDeviceActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initView finds mRecyclerView and reads shareType before initAdapter
        // uses them, and initPresenter runs before initData calls it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_user_share_detail);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
        initData();
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and unregisters from the bus, so events no longer reach the
        // destroyed activity.
        mPresenter.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReceivedDevRemoved(SharedDevicesInfoBean bean) {
        if(bean != null){
            // Removal uses the bean's equals, and the adapter is refreshed with the shortened
            // list. When the last device is removed, the devices title is hidden.
            shareDevsFacadeBeans.remove(bean);
            mAdapter.setData(shareDevsFacadeBeans);
            mAdapter.notifyDataSetChanged();

            if(shareDevsFacadeBeans != null && shareDevsFacadeBeans.isEmpty()){
                mDevShareDesView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateShareDevsList(List<SharedDevicesInfoBean> shraeDevsFacadeBeans) {
        // The cast requires the presenter to pass an ArrayList. Keeping the same reference lets
        // later removals edit exactly what the adapter shows.
        this.shareDevsFacadeBeans = (ArrayList<SharedDevicesInfoBean>) shraeDevsFacadeBeans;
        mAdapter.setData(this.shareDevsFacadeBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSharedUserInfo(String userName, String remarkName) {
        mSharedUserView.setText(userName);
        mRemarkView.setText(remarkName);
    }

    @Override
    public void onEvent(UpdateSharedDeviceListModel updateSharedDeviceListModel) {
         // Any update event triggers a full reload through the presenter instead of patching the
         // list locally.
         mPresenter.getData();
    }
}
