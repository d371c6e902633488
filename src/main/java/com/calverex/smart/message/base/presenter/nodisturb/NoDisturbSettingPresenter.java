/*
 * Save and edit calls go to a NodisturbModel built with the handler inherited from BasePresenter,
 * and the model's outcomes return as messages to handleMessage, which hides the loading state and
 * then either reports success to the view or shows the network error carried in a Result. The
 * repeat and device pickers are started for a result under their own request codes. The hosting
 * activity must pass its onActivityResult calls here, and the request code decides which view
 * setter gets the answer. The context must be an Activity, because both pickers cast it. onDestroy
 * releases the model after the base presenter.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbDeviceSelectActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Presenter of the screen that adds or edits a do-not-disturb period: saves it through the model,
 * and opens the repeat-day and device choices, handing their answers back to the view.
 */
public class NoDisturbSettingPresenter extends BasePresenter {
    /**
     * These request codes tell onActivityResult which picker answered, so they must differ from
     * each other and from any other request code the hosting activity uses.
     */
    static final int REQUEST_CODE_REPEAT = 1001;
    static final int REQUEST_CODE_DEVICE = 1003;
    private final Context context;
    private final INoDisturbSettingView mView;
    private final INoDisturbModel model;

    public NoDisturbSettingPresenter(Context context, INoDisturbSettingView view) {
        this.context = context;
        this.mView = view;
        // The model reports through the inherited handler, and handleMessage below reads its WHAT
        // codes.
        this.model = new NodisturbModel(context, this.mHandler);
    }

    /**
     * The outcome arrives later in handleMessage, which hides the loading indicator whether the
     * save succeeds or fails.
     */
    public void saveNodisturbAlarm(String startTime, String endTime, String devIds, String loops) {
        model.noDisturbAddAlarm(startTime, endTime, devIds, loops);
    }

    public void editNodisturbAlarm(long id, String startTime, String endTime, String devIds, String loops) {
        model.editNodisturbAlarm(id, startTime, endTime, devIds, loops);
    }

    /**
     * The current repeat choice goes to the picker under NoDisturbPresenter's item-value key; a
     * context that is not an Activity makes the cast below throw ClassCastException.
     */
    public void gotoSetRepeatPeriod(String option) {
        Intent intent = new Intent(context, NoDisturbTimerOptionActivity.class);
        intent.putExtra(NoDisturbPresenter.EXTRA_ITEM_VALUE, option);
        ActivityUtils.startActivityForResult((Activity) context, intent, REQUEST_CODE_REPEAT, 0, false);
    }

    public void gotoSelectDevice(String[] selectedDevices) {
        Intent intent = new Intent(context, NoDisturbDeviceSelectActivity.class);
        ArrayList<String> ids = new ArrayList<>();
        // When the array is null an empty list is sent, so the picker always receives the extra.
        if (selectedDevices != null) {
            ids.addAll(Arrays.asList(selectedDevices));
        }
        intent.putStringArrayListExtra(NoDisturbDeviceSelectActivity.EXTRA_DEVICE_IDS, ids);
        ActivityUtils.startActivityForResult((Activity) context, intent, REQUEST_CODE_DEVICE, 0, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or a result with no data, leaves the view unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_REPEAT) {
            mView.setRepeateTime(data.getStringExtra(NoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY));
        } else if (requestCode == REQUEST_CODE_DEVICE) {
            ArrayList<String> ids = data.getStringArrayListExtra(NoDisturbDeviceSelectActivity.EXTRA_DEVICE_IDS);
            // LinkedHashSet drops duplicate ids and keeps the picker's order; a missing list
            // reaches the view as null, not as an empty set.
            mView.setSelectedDevice(ids == null ? null : new LinkedHashSet<>(ids));
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Add and update take the same path: both hide loading and report success.
            case NodisturbModel.WHAT_ADD_NODISTURB_ALARM_OK:
            case NodisturbModel.WHAT_UPDATE_NODISTURB_OK:
                mView.showLoading(false);
                mView.saveAlarmSuccess();
                break;
            case NodisturbModel.WHAT_ADD_NODISTURB_ALARM_FAIL:
            case NodisturbModel.WHAT_UPDATE_NODISTURB_FAIL:
                mView.showLoading(false);
                // Failure messages carry the model's Result in obj; any other kind of object here
                // would throw ClassCastException.
                Result result = (Result) message.obj;
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error);
                break;
            default:
                break;
        }
        // Every message, handled here or not, still goes on to the base presenter.
        return super.handleMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base teardown runs first, and then the model is released.
        model.onDestroy();
    }
}
