package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.sharedevice.sdk.IThingDeviceShareManager;
import com.calverex.smart.device.sharedevice.sdk.ThingShareBizKit;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.view.IDevShareDetailView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The share detail of one member of a device (DevShareDetailActivity, its "user_info" and "dev_id"):
 * the member's name, head and validity, a new validity and the member's removal, through the share
 * kit's device share manager. A share mode of 0 is valid for ever; else it ends at the end time (ms).
 */
public class DevShareDetailPresenter extends BasePresenter {
    private static final int RES_TYPE_DEVICE = 1;

    private final Activity mActivity;
    private final IDevShareDetailView mView;
    private final SharedUserInfoExtBean mUser;
    private final String mDevId;
    private final IThingDeviceShareManager mManager = ThingShareBizKit.getThingDeviceShareManager();

    public DevShareDetailPresenter(Activity activity, IDevShareDetailView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        Serializable user = activity.getIntent().getSerializableExtra("user_info");
        mUser = user instanceof SharedUserInfoExtBean ? (SharedUserInfoExtBean) user : new SharedUserInfoExtBean();
        mDevId = activity.getIntent().getStringExtra("dev_id");
    }

    public String getHead() {
        return mUser.getHeadPic();
    }

    /** The member's name, or the account where the member has none, as the member list shows it. */
    public String getUserName() {
        return TextUtils.isEmpty(mUser.getMemberName()) ? mUser.getUsername() : mUser.getMemberName();
    }

    public boolean isShareForever() {
        return mUser.getShareMode() == 0;
    }

    /** The last day of the share, yyyy-MM-dd. */
    public String getValidTime() {
        long endTime = mUser.getEndTime() == null ? 0L : mUser.getEndTime();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(endTime));
    }

    /** The permission row leads to a mini-app page; this build has no mini-app host, so it stays hidden. */
    public void isShowPermissionSetting() {
        mView.isShowPermissionSetting(false);
    }

    /** Shares for ever, or until the end of the given day (month from 1). */
    public void editShareDate(boolean forever, int year, int month, int day) {
        Calendar end = Calendar.getInstance();
        end.set(year, month - 1, day, 23, 59, 59);
        end.set(Calendar.MILLISECOND, 0);
        long toTime = end.getTimeInMillis() / 1000;
        mManager.updateDeviceShareValidity(mDevId, mUser.getShareUserId(), forever, System.currentTimeMillis() / 1000,
                toTime, 0, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                        mView.showErrorToast(response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                        mUser.setShareMode(forever ? 0 : 1);
                        mUser.setEndTime(forever ? 0L : toTime * 1000L);
                        mView.showSuccessToast();
                    }
                });
    }

    /** Stops sharing the device with the member; the page closes and the member lists are told. */
    public void removeUser() {
        mManager.removeReceiver(mUser.getShareId(), mDevId, RES_TYPE_DEVICE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mView.showErrorToast(error);
            }

            @Override
            public void onSuccess() {
                ThingSdk.getEventBus().post(new SharedRemoveEvent(RES_TYPE_DEVICE, 0));
                mActivity.finish();
            }
        });
    }
}
