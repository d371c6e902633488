/*
 * Backs the do-not-disturb list screen by asking a NodisturbModel for the list and for the on/off
 * status, then passing the results to the view in handleMessage. Before it opens the setting
 * screen, it records in plain preferences whether the chosen entry covers all devices, then sends
 * the entry and the edit flag as extras. When an add or edit screen returns OK, or a removal
 * message arrives, the list is reloaded from the model rather than patched locally.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbListView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

public class NodisturbListPresenter extends BasePresenter {
    /**
     * Request codes for the add and edit screens. gotoEditSetting starts with EDIT_NODISTURB_OK
     * whether isEdit is true or false.
     */
    public static final int ADD_NODISTURB_OK = 1001;
    public static final int EDIT_NODISTURB_OK = 1002;
    public static final String EXTRA_DEVICE_ALARM_NODISTURB = "extra_device_alarm_nodisturb";
    public static final String EXTRA_DEVICE_ALARM_NODISTURB_EDIT = "extra_device_alarm_nodisturb_edit";
    private final INoDisturbListView mView;
    private final INoDisturbModel mModel;

    public NodisturbListPresenter(Context context, INoDisturbListView iNoDisturbListView) {
        this.mView = iNoDisturbListView;
        this.mModel = new NodisturbModel(context, this.mHandler);
    }

    public void changeNoDisturbStatus(boolean open) {
        this.mModel.nodisturbSetting(open);
    }

    public void getNoDisturbStatus() {
        this.mModel.getNoDisturbStatus();
    }

    public void gotoEditSetting(Context context, boolean isEdit, DeviceAlarmNotDisturbVO deviceAlarmNotDisturbVO) {
        // A null entry counts the same as one that does not cover all devices, so the flag is
        // written false.
        if (deviceAlarmNotDisturbVO == null || !deviceAlarmNotDisturbVO.isAllDevIds()) {
            PreferencesUtil.set("nodisturb_select_all", false);
        } else {
            PreferencesUtil.set("nodisturb_select_all", true);
        }
        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        // The entry may be null; it is put into the intent as it is.
        intent.putExtra(EXTRA_DEVICE_ALARM_NODISTURB, deviceAlarmNotDisturbVO);
        intent.putExtra(EXTRA_DEVICE_ALARM_NODISTURB_EDIT, isEdit);
        // EDIT_NODISTURB_OK is one of the two request codes that onActivityResult accepts.
        ActivityUtils.startActivityForResult((Activity) context, intent, EDIT_NODISTURB_OK, 3, false);
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        // Status OK carries a Boolean and list OK carries a List of entries. Remove OK only
        // triggers a reload, and other codes go only to super.
        if (what != NodisturbModel.WHAT_GET_NODISTURB_STATUS_OK) {
            if (what != NodisturbModel.WHAT_GET_NODISTURB_LIST_OK) {
                if (what == NodisturbModel.WHAT_REMOVE_NODISTURB_OK) {
                    refreshList();
                }
            } else {
                // The payload is cast to a raw List, so its element type is not checked here.
                this.mView.refreshNoDisturbList((List) ((Result) message.obj).getObj());
            }
        } else {
            this.mView.changeNoDisturbStatus(((Boolean) ((Result) message.obj).getObj()).booleanValue());
        }
        return super.handleMessage(message);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The list reloads only when an add or edit screen returns OK. A cancel leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == ADD_NODISTURB_OK || requestCode == EDIT_NODISTURB_OK)) {
            refreshList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base presenter is torn down first, then the model.
        this.mModel.onDestroy();
    }

    /**
     * Called again by handleMessage on remove OK and by onActivityResult when an add or edit
     * screen returns OK.
     */
    public void refreshList() {
        this.mModel.getNodisturbList();
    }

    public void removeNodisturb(long id) {
        // If the model posts a remove OK message, handleMessage reloads the list.
        this.mModel.removeNodisturb(id);
    }
}
