/*
 * Lets the user pick a device from lists grouped by room in a pager, then passes the final result
 * back to the caller. A fragment starts it through gotoDevMultiSmartActivity with the source
 * device, the selected ids, the schema type and the dp id. onCreate keeps three of these extras,
 * and PanelDeviceChoosePresenter receives the whole intent. The presenter delivers rooms and
 * devices through updateData, or an error through getDataFail. Tapping an ordinary device opens
 * PanelSmartDeviceSwitchActivity2. When that screen returns OK with data, this screen forwards the
 * same data as its own OK result and closes.
 */
package com.calverex.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.control.R;
import com.calverex.smart.control.adapter.PanelDeviceListAdapter;
import com.calverex.smart.control.adapter.PanelRoomAdapter;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.control.presenter.PanelDeviceChoosePresenter;
import com.calverex.smart.control.view.IPanelDevicesChooseView;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.RoomUIBean;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DevMultiSmartDevicesActivity extends BaseActivity implements IPanelDevicesChooseView, PanelDeviceListAdapter.OnItemClickListener {

    private static final String TAG = "DevMultiSmartDevicesActivity";
    /**
     * Request code under which the calling fragment receives this screen's result.
     */
    public static final int ACTIVITY_REQUESTCODE = 1002;

    private PanelDeviceChoosePresenter mPresenter;

    private PanelDevListManager mPanelDevListManager;

    private PagerTab mPagerTab;

    private String dpId;
    private String schemaType;
    private String devId;
    private String sourceDevId;

    private PanelRoomAdapter mPanelRoomAdapter;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handling stops when data is null, so a result without an intent is never forwarded, even
        // if it is OK.
        if (data == null) {
            return;
        }
        if (requestCode == PanelSmartDeviceSwitchActivity2.ACTIVITY_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            // The child screen's intent is passed through unchanged, so the original caller reads
            // the child's extras directly.
            setResult(Activity.RESULT_OK, data);
            finishActivity();
        }
    }

    public static void gotoDevMultiSmartActivity(Fragment activity, String devId, ArrayList<String> seletedDevIds, String schemaType, String dpId) {
        Intent intent = new Intent(activity.getActivity(), DevMultiSmartDevicesActivity.class);
        intent.putExtra("devId", devId);
        // This activity never reads this extra itself. The presenter gets the whole intent in
        // initData and can read it there.
        intent.putExtra("seletedDevIds", seletedDevIds);
        intent.putExtra("schemaType", schemaType);
        intent.putExtra("dpId", dpId);
        ActivityUtils.startActivityForResult(activity, intent, ACTIVITY_REQUESTCODE, 3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_multi_smart);

        schemaType = getIntent().getStringExtra("schemaType");
        dpId = getIntent().getStringExtra("dpId");
        // The "devId" extra is kept as the source device and passed on to the switch detail screen
        // when an item is tapped.
        sourceDevId = getIntent().getStringExtra("devId");
        initToolbar();
        initView();
        initData();
    }

    private void initData() {
        // The presenter is given the whole intent, so it can read extras that this activity
        // ignores.
        mPresenter = new PanelDeviceChoosePresenter(this, this, getIntent());
        // The in-page loader stays on screen until updateData or getDataFail hides it.
        ProgressUtils.showLoadViewInPage(this);
        mPresenter.getDevList();
    }

    private void initView() {
        mPanelDevListManager = new PanelDevListManager(this);
        mPanelRoomAdapter = new PanelRoomAdapter(this);
        mPanelRoomAdapter.setOnItemClickListener(this);
        mPanelDevListManager.setRoomViewPagerAdapter(mPanelRoomAdapter);
        LinearLayout view = findViewById(R.id.ll_panel_content);
        view.addView(mPanelDevListManager.getContentView());
        // Shows a pager tab bound to the manager's view pager at full toolbar width, and gives the
        // manager the same tab.
        mPagerTab = setPagerTabShow(mPanelDevListManager.getViewPager());
        mPagerTab.setHasIndicator(true);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        mPagerTab.setLayoutParams(params);
        mPanelDevListManager.setPagerTab(mPagerTab);
    }

    @Override
    public void updateData(List<RoomUIBean> roomUIBeanList, List<PanelDeviceBean> mListfastControlDevices) {
        ProgressUtils.hideLoadingViewInPage();
        // The null checks guard against a callback that arrives after onDestroy has cleared these
        // fields.
        if (mPanelRoomAdapter!=null){
            mPanelRoomAdapter.updateRoomUIData(roomUIBeanList);
            mPanelRoomAdapter.updateHomeUIBeanData(mListfastControlDevices);
            mPanelRoomAdapter.notifyDataSetChanged();
        }
        if (mPanelDevListManager != null) {
            mPanelDevListManager.notifyRoomDataChanged();
        }

    }

    @Override
    public void getDataFail(String error) {
        ProgressUtils.hideLoadingViewInPage();
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void onDestroy() {
        // Each helper is destroyed and set to null before super.onDestroy. The null checks in
        // updateData depend on this.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if (mPanelRoomAdapter != null) {
            mPanelRoomAdapter.onDestroy();
            mPanelRoomAdapter = null;
        }

        if (mPanelDevListManager != null) {
            mPanelDevListManager.onDestroy();
            mPanelDevListManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(PanelDeviceBean panelDeviceBean) {

        // Taps on items of type 1 or 2 are ignored. Any other type opens the switch detail screen
        // with this screen's schema type, dp id and source device.
        if (panelDeviceBean.type == 1 || panelDeviceBean.type == 2) {
            return;
        }
        PanelSmartDeviceSwitchActivity2.goPanelSmartSwitchDetailActivity(this, panelDeviceBean.getDevId(), panelDeviceBean.getName(), schemaType, dpId, sourceDevId);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
