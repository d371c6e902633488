/*
 * Keeps one BLE mesh group in sync. It wraps a group instance from DeviceCoreProxy, listens to it,
 * and forwards dp and info updates to the group status listener the caller supplies. Sending dps
 * looks the group up in the plugin's group cache and multicasts through a SIG mesh or classic mesh
 * instance, chosen by group type. updateData rebuilds the group instance and its listener whenever
 * the cached device count differs from the last count seen.
 */
package com.calverex.smart.commonbiz.manager;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;

import java.util.Map;

public class OperateAndStatusBleMashGroupManager extends OperateAndStatusManager<String> {
    private static final String TAG = "OperateAndStatusBleMashGroupManager";


    private IThingGroupPlugin iThingGroupPlugin = null;

    private IThingGroup mThingGroup;

    /**
     * Last device count seen by isGroupContainDeviceCountChange. It starts at 0, so the first
     * check against a cached count above zero reports a change.
     */
    private int curDevCount;

    private OnGroupStatusListener mOnGroupStatusListener;

    public OperateAndStatusBleMashGroupManager(String id, OnGroupStatusListener  listener) {
        super(id);
        this.mOnGroupStatusListener = listener;
        iThingGroupPlugin = PluginManager.service(IThingGroupPlugin.class);
        init(id);
    }

    private void init(String id) {
        // The id must be a decimal number; Long.parseLong throws on anything else, and the
        // constructor passes that exception on.
        mThingGroup = DeviceCoreProxy.newGroupInstance(Long.parseLong(id));
        register(id);
    }


    /**
     * When the cached count differs, records it and returns true. For example, cached 3 with
     * curDevCount 0 sets curDevCount to 3 and returns true, and a second call with 3 returns
     * false. A missing cache entry also counts as a change, while a missing plugin never does.
     */
    private boolean isGroupContainDeviceCountChange(String id) {
        if (iThingGroupPlugin != null) {
            GroupRespBean groupRespBean = iThingGroupPlugin.getGroupCacheInstance().getGroupRespBean(Long.parseLong(id));

            if (groupRespBean != null) {
                int deviceNum = groupRespBean.getDeviceNum();
                if (deviceNum != curDevCount) {
                    curDevCount = deviceNum;
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Info and dp updates reach the caller's listener; removal does nothing and dp-code updates
     * are only logged.
     */
    private IGroupListener mIGroupListener = new IGroupListener() {


        @Override
        public void onGroupRemoved(long groupId) {

        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
            if (mOnGroupStatusListener != null) {
                mOnGroupStatusListener.onGroupInfoUpdate(groupId);
            }
            LogUtils.logWithId(groupId, ":", TAG);
        }

        @Override
        public void onDpUpdate(long groupId, String dpStr) {
            L.d(TAG, com.amazon.identity.auth.device.authorization.a_2.concatLongWithThree(groupId, ":", ",", dpStr));
            if (mOnGroupStatusListener != null) {
                mOnGroupStatusListener.onDpUpdate(groupId, dpStr);
            }
        }

        @Override
        public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {
            LogUtils.logWithId(groupId, "onDpCodeUpdate:", TAG);
        }
    };

    @Override
    public void onDestroy() {
        if (mThingGroup != null) {
            mThingGroup.unRegisterGroupListener();
            mThingGroup.onDestroy();
        }
    }

    @Override
    public void publishDps(String dpsStr, IResultCallback callback) {
        if (mDataCache != null && iThingGroupPlugin != null) {
            // mDataCache is parsed as the group id. If the group is not cached, the method returns
            // without calling the callback.
            GroupRespBean groupRespBean = iThingGroupPlugin.getGroupCacheInstance().getGroupRespBean(Long.parseLong(mDataCache));
            if (groupRespBean == null) {
                return;
            }
            IThingBlueMesh iThingBlueMesh = null;
            // Group type 3 uses a SIG mesh instance and any other type a classic mesh instance,
            // both keyed by the group's mesh id.
            if (groupRespBean.getGroupType() == 3) {
                iThingBlueMesh = DeviceCoreProxy.newSigMeshDeviceInstance(groupRespBean.getMeshId());
            }else{
                iThingBlueMesh = DeviceCoreProxy.newBlueMeshDeviceInstance(groupRespBean.getMeshId());
            }

            if(iThingBlueMesh != null){
                iThingBlueMesh.multicastDps(groupRespBean.getLocalId(),groupRespBean.getCategory(),dpsStr,callback);
            }


        }
    }

    @Override
    public void register(String id) {
        if (mThingGroup != null) {
            mThingGroup.registerGroupListener(mIGroupListener);
        }


    }

    @Override
    public void updateData(String id) {
        if (isGroupContainDeviceCountChange(id)) {
            // The old instance is unregistered and destroyed before init creates and registers a
            // new one, so only one listener stays attached.
            mThingGroup.unRegisterGroupListener();
            mThingGroup.onDestroy();
            init(id);
        }
    }
}
