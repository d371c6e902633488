/*
 * refreshData fills mMembers from the paged use case and hands the view a copy, so the view's list
 * never aliases the presenter's. onDeleteItem indexes into that same mMembers, so its positions
 * match only while the view shows what refreshData last sent. onDestroy releases the use case this
 * presenter obtained.
 */
package com.calverex.smart.sharedevice.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The people one device is shared with (MemberShareManagerFragment): pages of 20 from the share use
 * case, page 1 replacing the list and later pages adding to it, and a member's removal.
 */
public class MemberSharedManagerPresenter extends BasePresenter {
    private static final int PAGE_SIZE = 20;

    private final Context mContext;
    private final IMemberShareManagerView mView;
    private final String mDevId;
    /**
     * Every page received since the last page 1, in order; the rows onDeleteItem's positions refer
     * to.
     */
    private final List<SharedUserInfoExtBean> mMembers = new ArrayList<>();
    private IDeviceShareUseCase mDeviceShareUseCase;

    public MemberSharedManagerPresenter(Context context, IMemberShareManagerView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mDevId = devId;
        AbsDeviceShareUseCaseService service = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (null != service) {
            mDeviceShareUseCase = service.obtainDeviceShareUseCase();
        }
    }

    /** The shared device's name, or "" when the device isn't known. */
    public String getDevName() {
        // Empty text, not null, both for an unknown device and for one with no name, so the view
        // can show it as is.
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(mDevId);
        return deviceBean == null || deviceBean.getName() == null ? "" : deviceBean.getName();
    }

    public void refreshData(int page) {
        if (null == mDeviceShareUseCase) {
            mView.stopRefresh();
            return;
        }
        mDeviceShareUseCase.getDevSharedUserList(mDevId, 1, page, PAGE_SIZE, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onSuccess(SharedUserInfoListBean result) {
                // Answers reach the list on the main thread after the call that asked, as the
                // page's removal (which asks for page 1, then drops the row) expects.
                mHandler.post(() -> {
                    // Any page of 1 or less restarts the list. Example: page 1 with 20 rows gives
                    // 20, page 2 with 5 more gives 25, and asking page 1 again leaves only that
                    // page's rows.
                    if (page <= 1) {
                        mMembers.clear();
                    }
                    // A null list adds nothing, but the view is still reset with the current rows.
                    if (result.getList() != null) {
                        mMembers.addAll(result.getList());
                    }
                    mView.resetListView(new ArrayList<>(mMembers));
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the rows stay as they were; the refresh stops and the message shows.
                mHandler.post(() -> {
                    mView.stopRefresh();
                    mView.showToastView(errorMessage);
                });
            }
        });
    }

    /** Stops sharing the device with the member at the list's position. */
    public void onDeleteItem(int position) {
        // A position outside mMembers or a missing use case returns silently, with no request.
        if (null == mDeviceShareUseCase || position < 0 || position >= mMembers.size()) {
            return;
        }
        SharedUserInfoExtBean member = mMembers.get(position);
        mDeviceShareUseCase.removeUserShare(member.getShareId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mView.showToastView(error);
            }

            @Override
            public void onSuccess() {
                // The member was captured before the request, so this removes that bean from
                // mMembers by equality while the view drops the row at the original position.
                mMembers.remove(member);
                mView.removeItem(position);
            }
        });
    }

    /** Opens the member's share detail (DevShareDetailActivity: "user_info", "dev_id"). */
    public void gotoShareDetailPage(SharedUserInfoExtBean bean) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext, "com.calverex.smart.sharedevice.ui.DevShareDetailActivity"));
        // DevShareDetailPresenter reads these two extras back, using an empty bean when user_info
        // isn't a SharedUserInfoExtBean.
        intent.putExtra("user_info", bean);
        intent.putExtra("dev_id", mDevId);
        // Starts only when an activity with that class name resolves, so nothing happens instead
        // of an exception when none does.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the use case obtained in the constructor; skipped when none was found.
        if (null != mDeviceShareUseCase) {
            mDeviceShareUseCase.onDestroy();
        }
    }
}
