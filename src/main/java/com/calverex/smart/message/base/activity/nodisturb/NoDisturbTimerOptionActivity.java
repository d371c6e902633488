/*
 * Screen for editing the seven-day repeat mask. It reads the mask from the "extra_choose_day_mode"
 * extra and turns it into checkBoolean for MultiCheckAdapter. Each toggle rebuilds mItemOption
 * from the flags, and back returns the current mask under EXTRA_CHOOSE_DAY with RESULT_OK. Index 0
 * is Sunday in the day labels, the flags and the mask.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import app.device.TextAndConfigUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.base.R;
import com.calverex.smart.message.base.adapter.nodisturb.MultiCheckAdapter;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * 免打扰-设置重复周期
 */
public class NoDisturbTimerOptionActivity extends BaseActivity {

    private static final String TAG = "NoDisturbTimerOptionActivity";
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";

    /**
     * This order fixes the meaning of each mask position: index 0 is Sunday and index 6 is
     * Saturday.
     */
    private static final int[] sWeekDay = new int[]{
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday,
    };
    private RecyclerView mLv_choose_clock_day;
    private TextView mTv_tip;
    MultiCheckAdapter adapter;

    private Context context;

    private String mItemOption = "1111111";

    /**
     * itemStringToBoolean fills this same array and returns it, and the click listener writes
     * toggles into it.
     */
    boolean[] checkBoolean = new boolean[7];

    /**
     * Only '1' counts as checked, and every other character gives false. The input should have
     * exactly seven characters; a shorter string leaves the remaining entries at their earlier
     * values.
     */
    private boolean[] itemStringToBoolean(String item) {
        for (int i = 0; i < item.length(); i++) {
            if (item.charAt(i) == '1') {
                checkBoolean[i] = true;
            } else {
                checkBoolean[i] = false;
            }
        }
        return checkBoolean;
    }

    /**
     * Shows the scene_no_repeat_selected toast and does not change the mask; MultiCheckAdapter
     * decides when to call it.
     */
    MultiCheckAdapter.OnOnlyOneCheckListener oneCheckListener = new MultiCheckAdapter.OnOnlyOneCheckListener() {
        @Override
        public void onOnlyOneClick(int position, boolean isChecked) {

            ToastUtil.shortToast(NoDisturbTimerOptionActivity.this.context,
                com.calverex.smart.message.R.string.scene_no_repeat_selected);
        }
    };

    /**
     * Rebuilds the mask from scratch on every call, e.g. {false,true,true,true,true,true,false}
     * gives "0111110". It also stores the result in mItemOption, which back later returns.
     */
    private String booleanArrayToString(boolean[] booleanArray) {
        mItemOption = "";
        for (int i = 0; i < booleanArray.length; i++) {
            if (booleanArray[i]) {
                mItemOption = TextAndConfigUtils.appendTwoStringsToBuilder(new StringBuilder(), mItemOption, "1");
            } else {
                mItemOption = TextAndConfigUtils.appendTwoStringsToBuilder(new StringBuilder(), mItemOption, "0");
            }
        }

        return mItemOption;
    }

    MultiCheckAdapter.OnItemClickListener onItemClickListener = new MultiCheckAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position, boolean isSelect) {
            // Updating the flag and then the string keeps mItemOption in step with the checks, so
            // back always returns the latest choice.
            checkBoolean[position] = isSelect;
            booleanArrayToString(checkBoolean);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.message.R.layout.personal_nodisturb_timer_option);
        context = this;

        initToolbar();
        setDisplayHomeAsUpEnabled();
        // Runs after initToolbar, so this repeat title replaces the one set there.
        setTitle(R.string.repeat);

        initData();
        initViews();
    }


    private void initData() {
        Intent intent = getIntent();
        // The extra must be present, because itemStringToBoolean in initViews reads the string's
        // length.
        mItemOption = intent.getStringExtra("extra_choose_day_mode");

        getWeekDays();
    }

    private void initViews() {
        mLv_choose_clock_day = findViewById(com.calverex.smart.message.R.id.lv_choose_clock_day);
        mTv_tip = findViewById(com.calverex.smart.uispecs.R.id.tv_tip);
        adapter = new MultiCheckAdapter(getWeekDays(), itemStringToBoolean(mItemOption), context);
        mLv_choose_clock_day.setAdapter(adapter);
        mLv_choose_clock_day.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnOnlyOneItemClickListener(oneCheckListener);

    }

    private String[] getWeekDays() {
        String[] weeks = new String[sWeekDay.length];
        for (int i = 0; i < sWeekDay.length; i++) {
            weeks[i] = getString(sWeekDay[i]);
        }
        return weeks;
    }

    @Override
    public void onBackPressed() {
        //将选择的天数返回给上一个页面
        Intent intent = new Intent();
        // The result is set on every back press, so the caller gets the mask even if nothing was
        // changed.
        intent.putExtra(EXTRA_CHOOSE_DAY, mItemOption);
        ((Activity) context).setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean needLogin() {
        return true;
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int colorToolbarBg = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, colorToolbarBg, true, !ThingTheme.INSTANCE.isDarkColor(colorToolbarBg));

    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(com.calverex.smart.message.R.string.thing_message_alarm_dnd_title));
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(
            com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }
}
