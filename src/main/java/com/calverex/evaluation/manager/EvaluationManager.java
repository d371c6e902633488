package com.calverex.evaluation.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.evaluation.activity.EvaluationDeviceActivity;

/**
 * Opens the evaluation page of one device.
 */
public class EvaluationManager {
    /** The extra under which the page's presenter reads the device's id. */
    public static final String EXTRA_DEV_ID = "devId";

    private final Context context;
    private final String deviceId;

    public EvaluationManager(Context context, String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
    }

    public void openEvaluationDialog() {
        Intent intent = new Intent(context, EvaluationDeviceActivity.class).putExtra(EXTRA_DEV_ID, deviceId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
