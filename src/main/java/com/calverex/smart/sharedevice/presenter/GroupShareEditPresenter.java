/*
 * The constructor reads the group id and looks up the share use case once; getData, a removal and
 * the return from the add-person page all end in the view's list being replaced by a fresh
 * request. Without a use case service the list shows empty and removals do nothing. The hosting
 * activity must hand its onActivityResult to this presenter for the list to reload after adding.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.sharedevice.view.IGroupShareEditView;

import java.util.ArrayList;

/**
 * The people a group ("intent_groupid") is shared with (GroupShareEditActivity): its list from the
 * share use case (resource type 2), a member's removal, and the add-person page for the group.
 */
public class GroupShareEditPresenter extends BasePresenter {
    /**
     * Only matched in onActivityResult, to tell the add-person page's return from others.
     */
    private static final int ADD_SHARE_REQUEST_CODE = 274;

    private final Activity mActivity;
    private final IGroupShareEditView mView;
    private final long mGroupId;
    /**
     * Stays null when no AbsDeviceShareUseCaseService is found; each method that makes a request
     * checks it first.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;

    public GroupShareEditPresenter(Activity activity, IGroupShareEditView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        // -1 when the extra is absent; requests then go out with "-1" as the group id.
        mGroupId = activity.getIntent().getLongExtra("intent_groupid", -1);
        AbsDeviceShareUseCaseService service = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (null != service) {
            mDeviceShareUseCase = service.obtainDeviceShareUseCase();
        }
    }

    public void getData() {
        if (null == mDeviceShareUseCase) {
            mView.updateShareList(new ArrayList<>());
            return;
        }
        // Group id as text with resType 2, page 1 and 100 per page in a single request, so the
        // list holds at most the first 100 people.
        mDeviceShareUseCase.getDevSharedUserList(String.valueOf(mGroupId), 2, 1, 100, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onSuccess(SharedUserInfoListBean result) {
                mView.updateShareList(result.getList());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure only a toast shows; the list keeps what it showed before.
                ThingToast.show(mActivity, errorMessage);
            }
        });
    }

    public void onDeleteItem(SharedUserInfoExtBean bean) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.removeUserShare(bean.getShareId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ThingToast.show(mActivity, error);
            }

            @Override
            public void onSuccess() {
                // A fresh request rather than dropping the row locally, so the list follows the
                // server after each removal.
                getData();
            }
        });
    }

    /** Opens the add-person page for the group; the list reloads when the page returns. */
    public void addShare() {
        Intent intent = new Intent(mActivity, AddNewPersonShareActivity.class);
        intent.putExtra(AddNewPersonShareActivity.ADD_SHARE_USER_TYPE, AddNewPersonShareActivity.ADD_GROUP_SHARE_USER_TYPE);
        intent.putExtra(AddNewPersonShareActivity.GROUP_TO_SHARE, mGroupId);
        mActivity.startActivityForResult(intent, ADD_SHARE_REQUEST_CODE);
    }

    /**
     * Reloads for any resultCode, so the list refreshes even when the add page was left without
     * adding.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_SHARE_REQUEST_CODE) {
            getData();
        }
    }
}
