/*
 * Shows the one-off do-not-disturb screen. It has two subtitles read from secure preferences, a
 * five-entry list of one-off options and a details row. onCreate builds a NoDisturbPresenter over
 * this activity, asks it to init and refresh, and then builds the list. The presenter is handed to
 * the adapter and answers through the INoDisturbView callbacks, which rewrite the subtitles, move
 * the selection mark or open one of the two other do-not-disturb screens. The list is refreshed
 * again on every resume, and destroy broadcasts a data update.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbAlarmAdapter;
import com.calverex.smart.message.base.bean.TemperatureBean;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbPresenter;
import com.calverex.smart.message.base.utils.NoDisturbMessageUtil;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.message.weiget.recycler.ItemDecoration;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @see NoDisturbListActivity
 */
public class NoDisturbActivity extends BaseActivity implements View.OnClickListener, INoDisturbView {

    /**
     * Extra key that NoDisturbListActivity also declares with the same value; this screen sets it
     * to true when it opens that list.
     */
    public static final String FROM_FLUTTER = "from_flutter";//从flutter入口跳转
    private static final String TAG = "NoDisturbActivity";
    private NoDisturbPresenter mPresenter;
    private NoDisturbAlarmAdapter adapter;
    List<TemperatureBean> onceAlarmItems = new ArrayList<>();
    private TextView tvSubTitle, itemSubTitle;
    /**
     * Set to this in onCreate before initViews, which reads its strings through it.
     */
    private Context context;

    /**
     * Returns RESULT_OK with an empty intent, so the caller sees success whenever the user backs
     * out, whatever option was chosen.
     */
    private void finishActivityWithResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initData() {
        mPresenter.init();
        mPresenter.refreshList();
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter(@NonNull Context context, @NonNull INoDisturbView view) {
        mPresenter = new NoDisturbPresenter(context, view);
    }

    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recycler_no_disturb_list);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        itemSubTitle = findViewById(R.id.alarm_sub_title);
        tvSubTitle.setText(ThingSecurityUserSharePreferenceUtil.getString("home_nodisturb_content"));
        itemSubTitle.setText(ThingSecurityUserSharePreferenceUtil.getString("nodisturb_item_text"));
        // Arrays.asList gives a fixed-size list of five entries: four built from the same format
        // string with 1, 3, 12 and 24, and a cancel entry last, so valid positions are 0 to 4.
        onceAlarmItems = Arrays.asList(
                new TemperatureBean(String.format(context.getString(R.string.message_dnd_once_time_fmt), "1")),
                new TemperatureBean(String.format(context.getString(R.string.message_dnd_once_time_fmt), "3")),
                new TemperatureBean(String.format(context.getString(R.string.message_dnd_once_time_fmt), "12")),
                new TemperatureBean(String.format(context.getString(R.string.message_dnd_once_time_fmt), "24")),
                new TemperatureBean(context.getString(R.string.message_dnd_once_cancel))
        );
        // The stored position picks the entry shown with selected state 2. For example, 2 marks
        // the entry formatted with 12, while -1 or 5 fails the range check and leaves every entry
        // unselected.
        int selectIndex = ThingSecurityUserSharePreferenceUtil.getInt("nodisturb_position");
        if (selectIndex >= 0 && selectIndex < onceAlarmItems.size()) {
            onceAlarmItems.get(selectIndex).setSelected(2);
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The adapter receives the presenter, so initPresenter must already have run; the details
        // row click below is also routed to the presenter.
        adapter = new NoDisturbAlarmAdapter(context, mPresenter);
        adapter.updateList(onceAlarmItems);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView, manager));
        FrameLayout frameLayout = findViewById(R.id.fl_details);
        frameLayout.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        // Paints the status bar with the theme's b1 color and passes whether that color is light,
        // matching the toolbar background set in initToolbar.
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        boolean isLightColor = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.initSystemBarColor(this, color, true, isLightColor);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    @Override
    public void jumpNoDisturbListActivity() {
        // Opens NoDisturbSettingActivity, not the list, after storing nodisturb_select_all as true
        // and flagging the intent with EXTRA_DEVICE_ALARM_NODISTURB_FIRST.
        Intent intent = new Intent(this, NoDisturbSettingActivity.class);
        PreferencesUtil.set("nodisturb_select_all", true);
        intent.putExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", true);
        ActivityUtils.startActivity(this, intent, 3, false);
    }

    @Override
    public void jumpNoDisturbSettingActivity() {
        // Opens NoDisturbListActivity with FROM_FLUTTER true, so that screen posts its switch
        // state and item count on its Flutter channel when left.
        Intent intent = new Intent(this, NoDisturbListActivity.class);
        intent.putExtra(FROM_FLUTTER, true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; the screen ends only through finishActivityWithResult.
        finishActivityWithResult();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_details) {
            mPresenter.gotoSettingAlarm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb);

        // Order matters: context is set before initViews reads strings, and the presenter exists
        // before initData uses it and before the adapter receives it.
        this.context = this;
        initPresenter(this, this);
        initToolbar();
        initMenu();
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        // Notifies that do-not-disturb data changed before teardown, whichever path closed the
        // screen.
        NoDisturbMessageUtil.INSTANCE.notifyDisturbDataUpdate();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the foreground, for example after the setting or list
        // screen opened from here is closed.
        mPresenter.refreshList();
    }

    @Override
    public void refreshNoDisturbAlarmSubTitle(String text) {
        itemSubTitle.setText(text);
    }

    @Override
    public void refreshNoDisturbSubTitle(String text) {
        tvSubTitle.setText(text);
    }

    @Override
    public void updateTemporaryNoDisturbStatus(Integer selectPosition) {
        // Marks only the entry at selectPosition with state 2 and clears the rest to 0. The
        // Integer is unboxed in the comparison, so it must not be null, and a value outside 0 to 4
        // clears every entry; for example, 1 selects the entry formatted with 3.
        for (int i = 0; i < onceAlarmItems.size(); i++) {
            if (i == selectPosition) {
                onceAlarmItems.get(i).setSelected(2);
            } else {
                onceAlarmItems.get(i).setSelected(0);
            }
        }
        // The beans were changed in place, so notifyDataSetChanged redraws every row.
        adapter.updateList(onceAlarmItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean needLogin() {
        return true;
    }
}
