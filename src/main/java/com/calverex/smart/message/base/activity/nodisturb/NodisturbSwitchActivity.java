/*
 * Shows three switch lists that are filled through updateList, and forwards every switch change
 * and row tap to the presenter. The jump methods open the other pages when called through the view
 * interface. The presenter is made after the three adapters exist, since their listeners and
 * updateList reach it. It is refreshed at creation, asked for the schedule on every resume, and
 * released before the base class's teardown.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;
import com.calverex.smart.message.base.controller.NodisturbSwitchController;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/**
 * The push settings page ("push_setting"): the alarm switch and its do-not-disturb schedule, the
 * alarm channels (system, phone, SMS) and the home and notice switches. A switch goes to the
 * presenter, which sets it through the SDK; a tapped row opens its page.
 */
public class NodisturbSwitchActivity extends BaseActivity implements NodisturbSwitchController.NodisturbSwitchView {

    private static final String TAG = "NodisturbSwitchActivity";

    /**
     * Created in onCreate. The adapter listeners read it only when a switch or row fires, so it
     * has to be set by then.
     */
    private NodisturbSwitchController.NodisturbSwitchPresenter mPresenter;
    private MenuList3Adapter mAlarmAdapter;
    private MenuList3Adapter mSystemAdapter;
    private MenuList3Adapter mNotifyAdapter;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_switch);
        initToolbar();
        setTitle(getString(R.string.message_setting_title));
        setDisplayHomeAsUpEnabled();
        mAlarmAdapter = initList(R.id.rv_message_switch);
        mSystemAdapter = initList(R.id.rv_system_switch);
        mNotifyAdapter = initList(R.id.rv_notify_switch);
        // The presenter's model starts loading the server's switches as it is made.
        mPresenter = new NodisturbSwitchController.NodisturbSwitchPresenter(this, this);
        findViewById(R.id.rl_line_switch).setOnClickListener(v -> mPresenter.onClickLineItem());
        // Runs after the LINE row's listener is set, so the page is fully wired before any data
        // comes back.
        mPresenter.refresh();
    }

    private MenuList3Adapter initList(int id) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MenuList3Adapter adapter = new MenuList3Adapter(this);
        // The lambdas read mPresenter when fired, not when built, which is why initList can run
        // before the presenter exists.
        adapter.setOnSwitchCheckedListener((bean, isChecked) -> mPresenter.onSwitchChecked(bean, isChecked));
        adapter.setOnItem2ClickListener(bean -> mPresenter.onItemClick(this, bean));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The schedule may have changed on the do-not-disturb page.
        mPresenter.getAllDNDList();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, so its teardown runs before the base
        // class's own.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void jumpSystemAlarmActivity() {
        AlarmSystemActivity.launch(this);
    }

    @Override
    public void jumpNoDisturbActivity() {
        startActivity(new Intent(this, NoDisturbActivity.class));
    }

    @Override
    public void jumpNoDisturbMoreSettingActivity() {
        // Opened by class name, so the target is resolved only at run time; if no such activity
        // exists, the failure comes when it is started, not at build.
        startActivity(new Intent().setClassName(this,
                "com.calverex.smart.message.base.activity.nodisturb.NoDisturbMoreSettingActivity"));
    }

    @Override
    public void jumpPhoneOrMessageRemindActivity(String phoneOrMessage) {
        // Passes the string it is given through unchanged; this page adds no check of it.
        AlarmPhoneSMSActivity.launch(this, phoneOrMessage);
    }

    @Override
    public void jumpLineNotifyActivity() {
        startActivity(new Intent(this, LineNotifyActivity.class));
    }

    @Override
    public void updateList(List<MenuBean> alarmSwitchList, List<MenuBean> systemSwitchList, List<MenuBean> notifySwitchList) {
        // Each list replaces its adapter's data whole, and all three are set in one call so they
        // stay in step after an update.
        mAlarmAdapter.setData(alarmSwitchList);
        mSystemAdapter.setData(systemSwitchList);
        mNotifyAdapter.setData(notifySwitchList);
    }
}
