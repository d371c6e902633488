/*
 * A base presenter for a group control panel that keeps the group id and device id it is given and
 * reacts to group-removal notices by asking the home screen to show a dialog. It also answers the
 * panel's property read and write calls through RNPanelBusiness. The SelfRemove event sets a flag
 * that onGroupRemoved checks, so that event must arrive before the removal notice for the dialog
 * to be suppressed. Subclasses decide which group ids concern them. The property paths choose a
 * mesh or non-mesh request by testing whether this instance is an RNMeshGroupPanelPresenter.
 */
package com.calverex.smart.panel.base.presenter.v2.group;

import app.device.TextAndConfigUtils;

import android.app.Activity;
import android.app.Dialog;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.rnplugin.trctpanelmanager.R;
import com.calverex.smart.rnplugin.trctpanelmanager.business.RNPanelBusiness;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.event.GroupNameEditEvent;
import com.calverex.stencil.event.type.GroupNameEditEventModel;

import java.util.Map;

public abstract class BaseGroupPanelPresenter extends RNPanelPresenter implements IGroupListener, GroupNameEditEvent {
    protected IThingGroup mThingGroup;
    protected final long mGroupId;
    protected String mDevId;
    protected GroupBean mGroupBean;
    protected boolean isSelfRemove;
    private Dialog mRemovedDialog = null;
    protected final RNPanelBusiness mRNPanelBusiness;

    public BaseGroupPanelPresenter(Activity activity, long groupId, String devId) {
        super(activity);
        this.mGroupId = groupId;
        this.mDevId = devId;
        // Snapshot taken once at construction; getTitle does not use it and reads the group bean
        // again on each call.
        mGroupBean = InnerDeviceCoreProxy.getGroupBean(mGroupId);
        mRNPanelBusiness = new RNPanelBusiness();
    }

    @Override
    public void onGroupRemoved(long groupId) {
        LogUtils.logDebugLong(groupId, "onRemoved", "RNPanelPresenter");
        // Notices for other groups are filtered by the subclass check. Nothing resets
        // isSelfRemove, so once set, every later removal notice is ignored for this presenter's
        // life.
        if (!checkGroupId(groupId) || isSelfRemove) {
            return;
        }
        // No dialog is requested for a panel activity that is already finishing.
        if (mContext.isFinishing()){
            return;
        }
        // The foreground activity only decides whether the route runs at all; the route itself is
        // built from mContext.
        Activity currentActivity = ActivityStackUtil.getForeActivity();
        if (currentActivity != null) {
            // The "home" route carries an event type, a dialog id and localized text, asking the
            // home screen to show the group-unbound dialog.
            UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
            urlBuilder.putString("event_type", "show_dialog");
            urlBuilder.putString("dialog_id", "devRemove");
            urlBuilder.putString("dialog_txt", mContext.getString(R.string.group_has_unbinded));
            UrlRouter.execute(urlBuilder);
        }
    }


    /**
     * Marks the coming removal as started from this panel, so onGroupRemoved skips the dialog.
     */
    public void onEvent(SelfRemove event) {
        isSelfRemove = true;
    }

    /**
     * Tells whether a group notice refers to this panel's group; onGroupRemoved returns early when
     * it is false.
     */
    public abstract boolean checkGroupId(long groupId);

    @Override
    public void onDpUpdate(long groupId, String dpCode) {

    }

    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {

    }

    @Override
    public void onGroupInfoUpdate(long groupId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        // Reading the bean again each time lets a renamed group show its current name. A group
        // missing from the cache gives an empty title.
        GroupBean bean = InnerDeviceCoreProxy.getGroupBean(mGroupId);
        if (bean == null) {
            return "";
        }
        return bean.getName();
    }


    @Override
    public void onEvent(GroupNameEditEventModel model) {
        // A group name edit only tells the panel manager the device changed, so the panel re-reads
        // its info, such as the title.
        mManager.deviceChanged();
    }

    @Override
    public void getDeviceProperty(final IPropertyCallback<Map> callback) {
        // Adapts the business listener to the panel callback. A null callback drops the result. On
        // failure, the code and message come from the response and the map is ignored.
        Business.ResultListener<Map> resultListener = new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map map, String error) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map map, String error) {
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }
        };

        // The runtime type, not a flag, chooses which request form the private overload sends.
        boolean isMeshGroup = this instanceof RNMeshGroupPanelPresenter;
        getDeviceProperty(mDevId, isMeshGroup, resultListener);

    }

    /**
     * Mesh groups are queried by the device id, passed in both id positions. Other groups are
     * queried with the value 1 and the group id turned into text by appendLongAndString.
     */
    private void getDeviceProperty(String devId, boolean isMesh, Business.ResultListener<Map> resultListener) {
        if (isMesh) {
            mRNPanelBusiness.getDeviceProperty(devId, devId, resultListener);
        } else {
            mRNPanelBusiness.getDeviceProperty(1, TextAndConfigUtils.appendLongAndString(new StringBuilder(), mGroupId, ""), resultListener);
        }
    }

    @Override
    public void saveDeviceProperty(String properties, String config, final IResultCallback callback) {
        // Same adaptation as the read path; the Boolean payload is discarded, and success only
        // signals completion.
        Business.ResultListener<Boolean> resultListener = new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String error) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String error) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
        boolean isMeshGroup = this instanceof RNMeshGroupPanelPresenter;
        saveDeviceProperty(mDevId, properties, config, isMeshGroup, resultListener);
    }

    /**
     * Public form with an explicit mesh flag; it splits mesh and non-mesh requests the same way
     * the read path does.
     */
    public void saveDeviceProperty(String devId, String properties, String config, boolean isMesh, Business.ResultListener<Boolean> resultListener) {
        if (isMesh) {
            mRNPanelBusiness.saveDeviceProperty(devId, devId, properties, config, resultListener);
        } else {
            mRNPanelBusiness.saveDeviceProperty(1, TextAndConfigUtils.appendLongAndString(new StringBuilder(), mGroupId, ""), properties, config, resultListener);
        }
    }

    @Override
    public void getDp(String dpName, IResultCallback callBack) {
        // Only logs the requested dp name; no value is looked up here.
        LogUtils.logErrorPair("rn group getDp:", dpName, "RNPanelPresenter");
    }

    @Override
    public void sendByInternet(String properties, IResultCallback callBack) {

    }

    @Override
    public void sendByIntranet(String properties, IResultCallback callBack) {

    }
}
