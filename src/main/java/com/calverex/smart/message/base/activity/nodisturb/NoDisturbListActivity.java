/*
 * Lists the user's device alarm do-not-disturb rules, with a master switch, an add row, tap to
 * edit and long-press to delete. onCreate reads the FROM_FLUTTER extra, builds the toolbar, up
 * handler and views, and only then creates NodisturbListPresenter and asks it for the switch
 * status. The presenter drives the screen through changeNoDisturbStatus and refreshNoDisturbList.
 * User actions go back to it: switch changes, edits, removals by id and results from the setting
 * screen. When opened with FROM_FLUTTER true, leaving by back or the up arrow first posts the
 * switch state and item count to Flutter.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.base.R;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbAlarmListAdapter;
import com.calverex.smart.message.base.event.MessageEventForFlutter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbListPresenter;
import com.calverex.smart.message.base.view.INoDisturbListView;
import com.calverex.smart.message.weiget.recycler.ItemDecoration;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

/**
 * 免打扰列表页面
 *
 */
public class NoDisturbListActivity extends BaseActivity implements View.OnClickListener, INoDisturbListView {

    public static final String FROM_FLUTTER = "from_flutter";//从flutter入口跳转

    /**
     * Holds this activity, set in onCreate; the listeners and gotoSetting cast it back to Activity
     * for the dialog and for starting the setting screen.
     */
    private Context context;

    private RecyclerView lvNodisturb;
    private SwitchButton sbNodisturbCheck;
    private RelativeLayout rlAdd;
    private static final String TAG = "NoDisturbListActivity";
    List<DeviceAlarmNotDisturbVO> beans;
    private NodisturbAlarmListAdapter adapter;
    private View mNnodisturLayout;

    // 用户是否从flutter入口调用免打扰列表，默认为false
    private boolean isFromFlutter = false;

    /**
     * ThingLiveBus channel on which callbackResult posts its MessageEventForFlutter.
     */
    public static final String CHANNEL_FLUTTER = "channel_flutter_dnd";

    private NodisturbListPresenter mPresenter;


    NodisturbAlarmListAdapter.OnItemClickListener itemClickListener = new NodisturbAlarmListAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(int pos, DeviceAlarmNotDisturbVO item) {
            // A tap asks the presenter to open the edit setting for that rule, passing true with
            // the tapped bean.
            mPresenter.gotoEditSetting(context, true, item);
        }
    };
    NodisturbAlarmListAdapter.OnItemLongClickListener itemLongClickListener = new NodisturbAlarmListAdapter.OnItemLongClickListener() {
        @Override
        public void OnItemLongClick(int pos, DeviceAlarmNotDisturbVO item, String name) {
            // The prompt is the shared delete string plus the row name given by the adapter; only
            // confirm removes the rule, by its id, and cancel does nothing.
            String msg = context.getString(R.string.thing_delete) + " " + name;
            FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) context, null, msg, new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                        mPresenter.removeNodisturb(item.getId());
                }

                @Override
                public void onCancelClick() {

                }
            });

        }
    };

    CompoundButton.OnCheckedChangeListener noDisturbCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Forwards the switch's new state to the presenter.
            mPresenter.changeNoDisturbStatus(isChecked);
        }
    };

    private void callbackResult() {
        // 回调更新免打扰结果到flutter
        if (isFromFlutter) {
            ThingLiveBus.with(CHANNEL_FLUTTER).send(new MessageEventForFlutter(sbNodisturbCheck != null ? sbNodisturbCheck.isChecked() : false,
                    adapter != null ? adapter.getItemCount() : 0));
        }
    }

    private void destroyPresenter() {
        mPresenter.onDestroy();
    }

    private void gotoSetting() {
        // Stores nodisturb_select_all as true before opening NoDisturbSettingActivity with request
        // code 1001, passing the Flutter flag on; its result returns through onActivityResult.
        PreferencesUtil.set("nodisturb_select_all", true);
        Intent intent = new Intent(this, NoDisturbSettingActivity.class);
        intent.putExtra(FROM_FLUTTER, isFromFlutter);
        ActivityUtils.startActivityForResult((Activity) context, intent, 1001, 3, false);
    }

    private void initData() {
        // A missing intent or a missing extra both leave isFromFlutter false; it is read first in
        // onCreate because the up and back handlers depend on it.
        if (getIntent() != null && getIntent().hasExtra(FROM_FLUTTER)) {
            isFromFlutter = getIntent().getBooleanExtra(FROM_FLUTTER, false);
        } else {
            isFromFlutter = false;
        }
    }

    private void initMenu() {
        // The up arrow mirrors onBackPressed: post the result when opened from Flutter, then
        // finish.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromFlutter) {
                    callbackResult();
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private void initPresenter(@NonNull Context context, @NonNull INoDisturbListView view) {
        mPresenter = new NodisturbListPresenter(context, view);
        // Created last in onCreate so the switch, list and adapter already exist when the
        // presenter is asked for the current status.
        mPresenter.getNoDisturbStatus();
    }

    private void initViews() {
        // The imported R is the base module's, so this module's ids, layouts and strings are
        // written with the full com.calverex.smart.message.R name.
        sbNodisturbCheck = findViewById(com.calverex.smart.message.R.id.sb_message_check);
        sbNodisturbCheck.setOnCheckedChangeListener(noDisturbCheckListener);
        lvNodisturb = findViewById(com.calverex.smart.message.R.id.recycler_no_disturb_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        lvNodisturb.setLayoutManager(manager);
        adapter = new NodisturbAlarmListAdapter(context);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        adapter.setOnItemClickListener(itemClickListener);
        lvNodisturb.setAdapter(adapter);
        lvNodisturb.addItemDecoration(new ItemDecoration(lvNodisturb, manager));
        rlAdd = findViewById(com.calverex.smart.message.R.id.rl_add);
        rlAdd.setOnClickListener(this);
        // Row holding the master switch, hidden while the list is empty.
        mNnodisturLayout = findViewById(com.calverex.smart.message.R.id.rl_message_check);
    }

    @Override
    public void changeNoDisturbStatus(boolean isNoDisturbOpen) {
        sbNodisturbCheck.setChecked(isNoDisturbOpen);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        boolean isLightColor = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.initSystemBarColor(this, color, true, isLightColor);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(com.calverex.smart.message.R.string.thing_message_alarm_dnd_title));
        hideTitleBarLine();
        getToolBar().setBackgroundColor(this.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before super, so it can react to the setting screen
        // started with request code 1001.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按系统后退键时触发的事件
     */
    @Override
    public void onBackPressed() {
        // Only the Flutter entry posts a result first; both branches end in the normal
        // super.onBackPressed.
        if (isFromFlutter) {
            callbackResult();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.calverex.smart.message.R.id.rl_add) {
            gotoSetting();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.message.R.layout.personal_activity_nodisturb_list);

        // context must be set before initViews builds the adapter, and initData must run before
        // initMenu so the Flutter flag is known.
        this.context = this;
        initData();
        initToolbar();
        initMenu();
        initViews();
        initPresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list each time the screen returns, such as after adding or editing a rule.
        mPresenter.refreshList();
    }

    @Override
    public void refreshNoDisturbList(List<DeviceAlarmNotDisturbVO> alarmNoDisturbList) {
        // An empty list hides the switch row and sets RESULT_OK with nodisturblist_isempty true. A
        // non-empty list shows the row and leaves any result already set untouched, and the
        // adapter is refreshed in both cases.
        if (alarmNoDisturbList.size() == 0) {
            mNnodisturLayout.setVisibility(View.GONE);
            //免打扰列表为空，设置返回结果
            Intent intentResult = new Intent();
            intentResult.putExtra("nodisturblist_isempty", true);
            setResult(Activity.RESULT_OK, intentResult);
        } else {
            mNnodisturLayout.setVisibility(View.VISIBLE);
        }
        adapter.refreshAdapter(alarmNoDisturbList);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Calls the presenter's onDestroy before the activity's own teardown.
        destroyPresenter();
        super.onDestroy();
    }
}
