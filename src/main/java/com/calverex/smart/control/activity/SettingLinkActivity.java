/*
 * Shows a list screen for one main device and one linked device, and saves the choices through a
 * presenter. onCreate must run initToolbar first, because it reads both device ids from the
 * intent; initView then passes them to the adapter and initPresenter passes them to the data
 * request. The presenter answers through updateData and updateDpNames, which only forward to the
 * adapter. The toolbar's done item hands the adapter's map to the presenter to save.
 */
package com.calverex.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.control.R;
import com.calverex.smart.control.adapter.SettingLinkAdapter;
import com.calverex.smart.control.presenter.SettingLinkPresenter;
import com.calverex.smart.control.view.ISettingLinkView;
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Map;

public class SettingLinkActivity extends BaseActivity implements ISettingLinkView {

    /**
     * Request code passed to startActivityForResult, so the caller can match this screen's result
     * in onActivityResult.
     */
    public static final int SETTING_LINK_ACTIVITY = 1002;

    private static final String TAG = "SettingLinkActivity";
    private RecyclerView mRecyclerView;
    private SettingLinkAdapter mAdapter;
    private SettingLinkPresenter mPresenter;
    private String mMainId;
    private String mLinkId;

    public static void gotoSettingLinkActivity(Activity activity, String mainId, String linkId, String linkName) {
        Intent intent = new Intent(activity, SettingLinkActivity.class);
        // These extra keys must match the ones read back in initToolbar.
        intent.putExtra("main_dev_id", mainId);
        intent.putExtra("link_dev_id", linkId);
        intent.putExtra("link_dev_name", linkName);
        activity.startActivityForResult(intent, SETTING_LINK_ACTIVITY);
    }

    private void initPresenter() {
        mPresenter = new SettingLinkPresenter(this, this);
        mPresenter.getDate(mMainId, mLinkId);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_dev_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // A fixed size lets the list skip re-measuring itself when item contents change.
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new SettingLinkAdapter(this, mMainId, mLinkId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        mMainId = getIntent().getStringExtra("main_dev_id");
        mLinkId = getIntent().getStringExtra("link_dev_id");
        String linkName = getIntent().getStringExtra("link_dev_name");
        setTitle(linkName);
        setMenu(com.calverex.smart.base.R.menu.toolbar_top_back_done, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Returns the presenter's result as whether the click was handled. mPresenter is
                // only set later in onCreate, before any click can arrive.
                return mPresenter.saveInfo(menuItem.getItemId(),mMainId, mLinkId, mAdapter.getDpMap());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_choose_link);
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the presenter after the base class has run its own onDestroy.
        mPresenter.onDestroy();
    }

    @Override
    public void updateData(LinkInfoBean info) {
        mAdapter.setData(info);
    }

    @Override
    public void updateDpNames(Map<String, String> dpNames) {
        mAdapter.updateDpNames(dpNames);
    }
}
