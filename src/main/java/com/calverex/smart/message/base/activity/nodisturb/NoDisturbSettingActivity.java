/*
 * Screen for creating or editing one do-not-disturb alarm: a start and end time, a seven-character
 * repeat mask and a set of devices. initData reads an optional DeviceAlarmNotDisturbVO and the
 * first-time and edit flags from the launching Intent. initViews then builds the time picker and
 * labels from those values, so the order in onCreate matters. Device and repeat selection go
 * through NoDisturbSettingPresenter, and the INoDisturbSettingView methods setRepeateTime and
 * setSelectedDevice update the mask and device list. Save turns the choice into JSON for the
 * presenter's save or edit call, and saveAlarmSuccess closes the screen in one of two ways.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.NodisturbSelectDevicesBean;
import com.calverex.smart.message.base.event.MessageEventForFlutter;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loading.dialog.LoadingStyleDialog;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Set;

/**
 * 免打扰-设置
 */
public class NoDisturbSettingActivity extends BaseActivity implements View.OnClickListener, INoDisturbSettingView {

    private static final String TAG = "NoDisturbSettingActivity";

    private TextView tvDeviceType;

    private TextView tvCancleSave;

    private TextView tvTitle;

    private TextView tvSave;

    private TextView tvPeriodRepeat;

    private FrameLayout flAddPriodRepeat;

    private ConstraintLayout flNoDisturbDevice;

    private SETimerPicker seTimerPicker;

    /**
     * Repeat mask of seven '1'/'0' characters, one per day, with index 0 as Sunday and index 6 as
     * Saturday (so "0111110" is weekdays); the default "1111111" means every day.
     */
    private String mOption = "1111111";

    public static final String EXTRA_SAVE_NODISTURB_OK = "extra_save_nodisturb_ok";

    /**
     * Defaults used when no alarm object is passed; the picker listener overwrites them as the
     * user scrolls.
     */
    private String mStartTime = "23:00";
    private String mEndTime = "07:00";
    /**
     * Explicit device ids; null or empty means none were picked, and save then depends on the
     * "nodisturb_select_all" preference.
     */
    private String[] mSelectedDevice;

    private NoDisturbSettingPresenter mPresenter;
    private Context context;

    private LoadingStyleDialog loadingStyleDialog;

    private Handler mHandler = new Handler();

    /**
     * Stays 0 unless an existing alarm is passed in; only the edit call sends it.
     */
    private long nodisturbAlarmId = 0;

    /**
     * These flags are static, so every instance shares them, and each initData call sets them
     * again from its own Intent.
     */
    private static Boolean isFirst = false;
    private static Boolean isEditType = false;

    private boolean isAllDeviceSelected = true;

    public static final String EXTRA_DEVICE_ALARM_NODISTURB_FIRST = "EXTRA_DEVICE_ALARM_NODISTURB_FIRST";

    private static final String EFFECTIVE_PERIOD_START = "23:00";
    private static final String EFFECTIVE_PERIOD_END = "07:00";

    private boolean isFromFlutter = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_setting);

        context = this;

        // Must run before initViews, because the picker and the device label read the times and
        // the mask that initData loads.
        initData();
        initViews();

        // Needs tvPeriodRepeat, so it can only run after initViews.
        setRepeateTime(mOption);

        initPresenter(context, this);
    }

    private void initPresenter(Context context, INoDisturbSettingView nodisturbView) {
        mPresenter = new NoDisturbSettingPresenter(context, nodisturbView);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("from_flutter")) {
            isFromFlutter = intent.getBooleanExtra("from_flutter", false);
        }
        DeviceAlarmNotDisturbVO vo = 
            (DeviceAlarmNotDisturbVO) intent.getSerializableExtra("extra_device_alarm_nodisturb");
        if (vo != null) {
            mOption = vo.getLoops();
            mStartTime = vo.getStartTime();
            mEndTime = vo.getEndTime();

            String devIds = vo.getDevIds();
            // devIds is parsed as a JSON array string, e.g. ["a","b"] becomes the array {"a","b"}.
            JSONArray jSONArray = JSON.parseArray(devIds);
            mSelectedDevice = jSONArray.toArray(new String[jSONArray.size()]);
            nodisturbAlarmId = vo.getId();

        }
        // The edit flag chooses editNodisturbAlarm over saveNodisturbAlarm in onClick; isFirst
        // changes how cancel, save and back leave the screen.
        isEditType = intent.getBooleanExtra("extra_device_alarm_nodisturb_edit", false);
        isFirst = intent.getBooleanExtra(EXTRA_DEVICE_ALARM_NODISTURB_FIRST, false);
    }

    private void initViews() {
        tvDeviceType = findViewById(R.id.tv_select_device_type);
        setDeviceType();

        tvCancleSave = findViewById(R.id.tv_cancel);
        tvCancleSave.setText(com.calverex.smart.base.R.string.cancel);
        tvCancleSave.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.message_dnd_add);

        tvSave = findViewById(R.id.tv_save);
        tvSave.setText(com.calverex.smart.base.R.string.save);
        tvSave.setOnClickListener(this);

        tvPeriodRepeat = findViewById(R.id.tv_add_period_repeat_setting);

        flNoDisturbDevice = findViewById(R.id.fl_add_device);
        flNoDisturbDevice.setOnClickListener(this);

        flAddPriodRepeat = findViewById(R.id.fl_add_period_repeat);
        flAddPriodRepeat.setOnClickListener(this);

        // The setting holds "12" or "24" or may be absent; only "12" selects a 12-hour picker, and
        // every other value gives 24-hour.
        String hourString = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        seTimerPicker = findViewById(R.id.se_time_picker);
        seTimerPicker.setStartEndTime("12".equals(hourString), mStartTime, mEndTime);
        // Without this listener, save would send the times the picker started with rather than
        // what the user chose.
        seTimerPicker.setOnTimePickerChangeListener(onTimePickerChangeListener);
        loadingStyleDialog = new LoadingStyleDialog(context, null);
    }

    private void setDeviceType() {
        // Missing preference defaults to true, so the label reads "all devices" until another
        // value is stored.
        isAllDeviceSelected = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (isAllDeviceSelected) {
            tvDeviceType.setText(getString(R.string.thing_message_all_device));
        } else {
            tvDeviceType.setText(getString(R.string.thing_message_sub_device));
        }
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when initViews
     * registers it.
     */
    OnTimePickerChangeListener onTimePickerChangeListener = new OnTimePickerChangeListener() {
        @Override
        public void onChange(String startTime, String endTime) {
            mStartTime = startTime;
            mEndTime = endTime;
        }
    };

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the presenter; the device and repeat pages are opened
        // through its goto methods.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(com.calverex.smart.base.R.anim.slide_none_medium_time,
            com.calverex.smart.base.R.anim.slide_top_to_bottom);
        // Only a first-time screen opened from Flutter posts MessageEventForFlutter(false, 0) on
        // "channel_flutter_dnd"; other back presses just close with the slide-down transition.
        if (isFirst && isFromFlutter) {
            ThingLiveBus.with("channel_flutter_dnd").send(new MessageEventForFlutter(false, 0));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // On a first-time screen, cancel opens NoDisturbListActivity with
            // FLAG_ACTIVITY_CLEAR_TOP instead of going back. The start is posted 300 ms later
            // while this activity finishes at once with the slide-down transition.
            if (isFirst) {
                final Intent intent = new Intent(NoDisturbSettingActivity.this, NoDisturbListActivity.class);
                intent.putExtra("from_flutter", isFromFlutter);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                }, 300);

                finish();
                overridePendingTransition(com.calverex.smart.base.R.anim.slide_none_medium_time,
                    com.calverex.smart.base.R.anim.slide_top_to_bottom);
            } else {
                onBackPressed();
            }

        } else if (id == R.id.tv_save) {
            // The preference is read again at save time, so a change made on the device page is
            // picked up.
            isAllDeviceSelected = PreferencesUtil.getBoolean("nodisturb_select_all", true);
            NodisturbSelectDevicesBean nodisturbSelectDevicesBean = new NodisturbSelectDevicesBean();
            nodisturbSelectDevicesBean.setAllDevIds(isAllDeviceSelected);
            // With no explicit devices, "all" saves with only the all flag and "not all" shows a
            // dialog and saves nothing. With devices, the ids are added and the loading dialog is
            // shown before the call.
            if (mSelectedDevice == null || mSelectedDevice.length == 0) {
                if (isAllDeviceSelected) {
                    String devIds = JSON.toJSONString(nodisturbSelectDevicesBean);
                    if (isEditType) {
                        mPresenter.editNodisturbAlarm(nodisturbAlarmId, mStartTime, mEndTime, devIds, mOption);
                    } else {
                        mPresenter.saveNodisturbAlarm(mStartTime, mEndTime, devIds, mOption);
                    }
                } else {
                    showNoSelectDeviceDialog();
                }

            } else {
                nodisturbSelectDevicesBean.setDevIds(mSelectedDevice);
                String devIds = JSON.toJSONString(nodisturbSelectDevicesBean);
                // The loading dialog is shown only in this branch, not in the all-devices branch
                // above.
                showLoading(true);
                if (isEditType) {
                    mPresenter.editNodisturbAlarm(nodisturbAlarmId, mStartTime, mEndTime, devIds, mOption);
                } else {
                    mPresenter.saveNodisturbAlarm(mStartTime, mEndTime, devIds, mOption);
                }

            }

        } else if (id == R.id.fl_add_device) {
            mPresenter.gotoSelectDevice(mSelectedDevice);

        } else if (id == R.id.fl_add_period_repeat) {
            mPresenter.gotoSetRepeatPeriod(mOption);

        }
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Removing all callbacks also drops a pending delayed start from cancel; the handler is
        // then set to null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

    }

    @Override
    public void saveAlarmSuccess() {
        ToastUtil.shortToast(context, context.getString(com.calverex.smart.base.R.string.save_success));

        // On a first-time screen, a successful save opens the list page right away with CLEAR_TOP.
        // Otherwise it sets result code 1002 for the caller and finishes.
        if (isFirst) {
            Intent intent = new Intent(NoDisturbSettingActivity.this, NoDisturbListActivity.class);
            intent.putExtra("from_flutter", isFromFlutter);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(com.calverex.smart.base.R.anim.slide_none_medium_time,
                com.calverex.smart.base.R.anim.slide_top_to_bottom);
        } else {
            setResult(1002);
            finish();
            overridePendingTransition(com.calverex.smart.base.R.anim.slide_none_medium_time,
                com.calverex.smart.base.R.anim.slide_top_to_bottom);
        }
    }

    @Override
    public void setRepeateTime(String repeatOption) {

        // The mask is stored first, and the label is chosen from it. Four fixed masks get named
        // labels, e.g. "1000001" (Sunday and Saturday) shows weekend, and any other mask is
        // described by CommonUtil.getRepeatString.
        mOption = repeatOption;

        if (TextUtils.equals(mOption, "1111111")) {
            tvPeriodRepeat.setText(com.calverex.smart.base.R.string.everyday);
        } else if (TextUtils.equals(mOption, "0111110")) {
            tvPeriodRepeat.setText(com.calverex.smart.base.R.string.weekday);
        } else if (TextUtils.equals(mOption, "1000001")) {
            tvPeriodRepeat.setText(com.calverex.smart.base.R.string.weekend);
        } else if (TextUtils.equals(mOption, "0000000")) {
            tvPeriodRepeat.setText(com.calverex.smart.base.R.string.clock_timer_once);
        } else {
            tvPeriodRepeat.setText(CommonUtil.getRepeatString(this, mOption));
        }
    }

    @Override
    public void setSelectedDevice(Set<String> nodisturbDeviceIds) {

        // Refreshes the all/sub device label from the preference before storing the ids.
        setDeviceType();

        if (nodisturbDeviceIds != null) {
            // Array order follows the set's iteration order; a null set clears the selection, so
            // save falls back to the all-devices check.
            mSelectedDevice = nodisturbDeviceIds.toArray(new String[0]);
        } else {
            mSelectedDevice = null;
        }

    }

    @Override
    public void showLoading(boolean isShow) {
        // Guards calls made before initViews has created the dialog.
        if (loadingStyleDialog == null) {
            return;
        }
        if (isShow) {
            loadingStyleDialog.show();
        } else {
            loadingStyleDialog.dismiss();
        }

    }

    private void showNoSelectDeviceDialog() {
        // The empty title leaves only the message in the confirm dialog.
        String title = "";
        String msg = context.getString(R.string.message_dnd_select_device);
        FamilyDialogUtils.showDefaultConfirmDialog((Activity) context, title, msg, null);
    }


}
