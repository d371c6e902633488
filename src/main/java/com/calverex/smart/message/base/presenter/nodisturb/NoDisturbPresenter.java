/*
 * Drives the do-not-disturb main screen by passing user actions to a NodisturbModel and reacting
 * to what the model reports back, both in handleMessage and in two LiveData observers that init
 * sets up. Each result arrives as a Message whose obj is a Result wrapping the payload, and each
 * branch casts that payload to the type its what code carries. The id of the one-off
 * do-not-disturb period is kept in secure user preferences so it can be cleared when that period
 * is removed. init needs the context to be a LifecycleOwner, and onDestroy also releases the
 * model.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.utils.NoDisturbMessageUtil;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;

public class NoDisturbPresenter extends BasePresenter {
    /**
     * Intent extra key that gotoSetRepeatPeriod uses to pass the current option to the timer
     * option screen.
     */
    public static final String EXTRA_ITEM_VALUE = "extra_choose_day_mode";
    private static final int REQUEST_CODE_TARGET = 1001;
    private final Context context;
    private final INoDisturbView mView;
    public final INoDisturbModel model;
    /**
     * Lets only the first usable status from the one-off LiveData reach the view. It is set to
     * false after that update and is never reset.
     */
    boolean isFirst = true;

    public NoDisturbPresenter(Context context, INoDisturbView iNoDisturbView) {
        this.context = context;
        this.mView = iNoDisturbView;
        // The model is given this presenter's mHandler and posts its results there.
        this.model = new NodisturbModel(context, this.mHandler);
    }

    /**
     * The model reports the outcome to the callback; handleMessage separately handles the add-once
     * OK and FAIL codes.
     */
    public void addOnceNodisturbAlarm(String startTime, String endTime, String devIds, IBooleanCallback iBooleanCallback) {
        this.model.noDisturbAddOnceAlarm(startTime, endTime, devIds, iBooleanCallback);
    }

    public void gotoSetRepeatPeriod(String option) {
        Intent intent = new Intent(this.context, NoDisturbTimerOptionActivity.class);
        intent.putExtra(EXTRA_ITEM_VALUE, option);
        // The context must be an Activity, or the cast throws ClassCastException.
        ActivityUtils.startActivityForResult((Activity) this.context, intent, REQUEST_CODE_TARGET, 0, false);
    }

    public void gotoSettingAlarm() {
        // When the stored flag is true, the list screen opens; otherwise the setting screen opens.
        if (ThingSecurityUserSharePreferenceUtil.getBoolean("is_no_setting")) {
            this.mView.jumpNoDisturbListActivity();
        } else {
            this.mView.jumpNoDisturbSettingActivity();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Add-once OK, add-once fail, remove OK, update fail and list refresh each get their own
        // branch; any other code goes straight to super.
        int what = message.what;
        if (what == NodisturbModel.WHAT_ADD_ONCE_NODISTURB_ALARM_OK) {
            // Stores the new one-off period's id, which arrives as a Long inside the Result, so a
            // later removal can recognise it before the list is reloaded.
            ThingSecurityUserSharePreferenceUtil.set("once_nodisturb_id", ((Long) ((Result) message.obj).getObj()).longValue());
            refreshList();
        } else if (what == NodisturbModel.WHAT_ADD_ONCE_NODISTURB_ALARM_FAIL) {
            // A failed one-off add gets only a generic failure toast, and the list is not
            // reloaded.
            ToastUtil.shortToast(this.context, this.context.getString(R.string.fail));
        } else if (what != NodisturbModel.WHAT_REMOVE_NODISTURB_OK) {
            if (what != NodisturbModel.WHAT_UPDATE_NODISTURB_FAIL) {
                if (what == NodisturbModel.WHAT_NODISTURB_LIST_REFRESH) {
                    String content = (String) ((Result) message.obj).getObj();
                    // Caches the new summary text, then asks the device list to refresh so it can
                    // reflect the change.
                    ThingSecurityUserSharePreferenceUtil.set("home_nodisturb_content", content);
                    AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
                    // The service, its config and its refresh action may each be absent, so all
                    // three are checked before startRefresh is called.
                    if (absDeviceListService != null && absDeviceListService.getExternalDeviceListConfig() != null && absDeviceListService.getExternalDeviceListConfig().getRefreshAction() != null) {
                        absDeviceListService.getExternalDeviceListConfig().getRefreshAction().startRefresh(true, Boolean.FALSE);
                    }
                    this.mView.refreshNoDisturbSubTitle(content);
                }
            } else {
                // An update failure carries the server error code and message, which the network
                // error handler shows as a tip.
                Result result = (Result) message.obj;
                NetworkErrorHandler.showErrorTip(this.context, result.errorCode, result.error);
            }
        } else {
            // The stored one-off id is reset to 0 only when the removed id matches it. For
            // example, stored 42 and removed 42 clears it, while removed 17 leaves 42 in place; in
            // both cases the list is reloaded.
            if (((Long) ((Result) message.obj).getObj()).longValue() == ThingSecurityUserSharePreferenceUtil.getLong("once_nodisturb_id")) {
                ThingSecurityUserSharePreferenceUtil.set("once_nodisturb_id", 0L);
            }
            refreshList();
        }
        // Every branch ends here, so super's return value is what the caller receives.
        return super.handleMessage(message);
    }

    public void init() {
        // The cast requires the context to be a LifecycleOwner, and the observer is tied to that
        // owner's lifecycle.
        this.model.getAlarmLiveData().observe((LifecycleOwner) this.context, new Observer<String>() {
            @Override
            public void onChanged(String subTitle) {
                L.i("NoDisturbPresenter", "getAlarmLiveData observe");
                // The update status is marked on every change, including a -1 status that is then
                // ignored.
                NoDisturbMessageUtil.INSTANCE.setDataUpdateStatus();
                NoDisturbPresenter.this.mView.refreshNoDisturbAlarmSubTitle(subTitle);
            }
        });
        this.model.getAlarmOnceLiveData().observe((LifecycleOwner) this.context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                L.i("NoDisturbPresenter", "getAlarmOnceLiveData observe");
                NoDisturbMessageUtil.INSTANCE.setDataUpdateStatus();
                // A status of -1 is skipped without touching the view and without using up
                // isFirst.
                if (status.intValue() == -1) {
                    return;
                }
                NoDisturbPresenter noDisturbPresenter = NoDisturbPresenter.this;
                // Only the first status other than -1 updates the view; later changes are logged
                // but not shown.
                if (noDisturbPresenter.isFirst) {
                    noDisturbPresenter.mView.updateTemporaryNoDisturbStatus(status);
                    NoDisturbPresenter.this.isFirst = false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base presenter is torn down first, then the model.
        this.model.onDestroy();
    }

    /**
     * Also called by handleMessage after a one-off add succeeds and after a removal succeeds.
     */
    public void refreshList() {
        this.model.getNodisturbList();
    }

    public void removeOnceNodisturb(long id, IBooleanCallback iBooleanCallback) {
        this.model.removeOnceNodisturb(id, iBooleanCallback);
    }
}
