/*
 * Lets the user choose devices for sync control of one device, then save or discard the choice.
 * onCreate builds the views first. initData then reads "devId" and, only when it is present,
 * creates DevSyncControlPresenter, starts its load and attaches the adapter to the list. The
 * presenter reports back through showData, updateTextState and finishOut. Clear, cancel, save and
 * item-check events are forwarded to it. With no devId no presenter exists, and back or cancel
 * simply close the screen.
 */
package com.calverex.smart.control.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.control.R;
import com.calverex.smart.control.adapter.DevSyncControlAdapter;
import com.calverex.smart.control.presenter.DevSyncControlPresenter;
import com.calverex.smart.control.view.IDevSyncControl;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public class DevSyncControlActivity extends BaseActivity implements IDevSyncControl.IDevSyncControlView, View.OnClickListener, DevSyncControlAdapter.onItemCheckListener {

    private final String TAG = "DevSyncControlActivity";
    private DevSyncControlPresenter devSyncControlPresenter;
    private RecyclerView mDeviceRv;
    private TextView mCancelTv;
    private TextView mSaveTv;
    private LinearLayout mDeviceListLl;
    private LinearLayout mEmptyListLl;
    private DevSyncControlAdapter mDevSyncControlAdapter;
    private TextView mClearChooseTv;
    /**
     * Passed to the adapter's constructor, but nothing here assigns it. The adapter's content
     * arrives later through updateData in showData.
     */
    private DeviceSyncControlBean mDevSyncControlBean;

    @Override
    public String getPageName() {
        return TAG;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_sync_control);
        initToolbar();
        // initView must run first, because initData configures mDeviceRv, which initView assigns.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        String devId = bundle.getString("devId");
        // Without a devId, no presenter, adapter or loader is created, and the list stays empty.
        if (devId==null){
            return;
        }
        devSyncControlPresenter = new DevSyncControlPresenter(this, this, devId);
        devSyncControlPresenter.initData(devId);
        mDevSyncControlAdapter = new DevSyncControlAdapter(this, mDevSyncControlBean);
        mDevSyncControlAdapter.setOnItemCheckListener(this);
        // Overrides the default layout params so that each row fills the width and wraps its
        // height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mDeviceRv.setLayoutManager(linearLayoutManager);
        DevSyncControlAdapter.DevSyncControlItemDecoration itemDecoration = new DevSyncControlAdapter.DevSyncControlItemDecoration();
        mDeviceRv.addItemDecoration(itemDecoration);
        mDeviceRv.setAdapter(mDevSyncControlAdapter);
        // The loader is shown after the load has been requested, and showData hides it.
        ProgressUtils.showLoadViewInPage(this);
    }

    private void initView() {
        mDeviceRv = (RecyclerView) findViewById(R.id.rv_ry_devices);
        mDeviceListLl = (LinearLayout) findViewById(R.id.ll_device_list);
        mEmptyListLl = (LinearLayout) findViewById(R.id.ll_empty_list);
        mClearChooseTv = (TextView) findViewById(R.id.tv_clear_choose);
        mClearChooseTv.setOnClickListener(this);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mSaveTv = (TextView) findViewById(R.id.tv_menu_title);
        mSaveTv.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.primary_button_bg_color));
        // The save text starts dimmed to 0.2 with no click listener. It becomes tappable only when
        // updateTextState enables saving.
        mSaveTv.setAlpha(0.2F);
        mCancelTv.setOnClickListener(this);
        hideTitleBarLine();
    }

    @Override
    public void onBackPressed() {
        // When a presenter exists, back is handled by it rather than closing the screen directly,
        // and the screen closes through finishOut. Otherwise the screen closes at once.
        if (devSyncControlPresenter == null) {
            finish();
            return;
        }
        devSyncControlPresenter.quit();
    }

    @Override
    public void onDestroy() {
        if (devSyncControlPresenter != null) {
            devSyncControlPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showData(DeviceSyncControlBean deviceSyncControlBean) {
        ProgressUtils.hideLoadingViewInPage();
        // Counts as empty only when both the group list and the device list are empty, and then
        // the list container is hidden. Otherwise only the adapter is updated, and visibility is
        // left as it is.
        if (deviceSyncControlBean.getMcGroups().size() == 0 && deviceSyncControlBean.getDeviceList().size()==0) {
            mEmptyListLl.setVisibility(View.VISIBLE);
            mDeviceListLl.setVisibility(View.GONE);
        } else {
            mDevSyncControlAdapter.updateData(deviceSyncControlBean);
        }
    }

    @Override
    public void finishOut() {
        finish();
    }

    @Override
    public void onClick(View v){
        // Clear, cancel and save clicks all go to the presenter, which tells them apart by view.
        // Without a presenter, cancel closes the screen and other clicks do nothing.
        if (devSyncControlPresenter == null) {
            if (v.getId() == R.id.tv_cancel) {
                finish();
            }
            return;
        }
        devSyncControlPresenter.onClick(v);
    }
    
    @Override
    public void onItemChecked(int position){
        // The adapter that calls this is created only after the presenter, so the presenter exists
        // whenever a check arrives.
        devSyncControlPresenter.onItemCheck(position);
    }

    @Override
    public void updateTextState(boolean isCanSave) {
        if (isCanSave){
            mSaveTv.setAlpha(1f);
            // When saving is allowed, the save text becomes fully opaque and its clicks reach
            // onClick through preventRepeatedClick. Otherwise its listener is removed, so taps do
            // nothing.
            ViewUtil.preventRepeatedClick(mSaveTv, this);

        }else {
            mSaveTv.setAlpha(0.2f);
            mSaveTv.setOnClickListener(null);
        }
        // The presenter is given the same can-save state that the button now shows.
        devSyncControlPresenter.updateChangeState(isCanSave);
    }

}
