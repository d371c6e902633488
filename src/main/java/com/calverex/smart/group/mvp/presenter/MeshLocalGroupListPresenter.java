/*
 * Runs the edit screen for a remote-control mesh group identified by a local id. initData fills a
 * GroupBuilder from the extras plus the launching device's mesh id and picks the model type from
 * the low-power flag. The constructor then loads the group's devices, and the title becomes
 * "create" or "edit" depending on whether any device comes back selected. doConfirm copies the
 * selection into the builder and saves with a progress dialog. Model callbacks hop to the UI
 * thread before touching views, and onDestroy releases the model.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.MeshGroupResult;
import com.calverex.group_usecase_api.core.result.ProcessGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MeshLocalGroupListPresenter extends BasePresenter implements IGroupListPresenter {
    protected Activity mActivity;
    protected IGroupListView mView;
    public static final String TAG = "MeshLocalGroupListPresenter";
    public static final int ADD_ACTION = 1;
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TYPE = "type";

    public static final String EXTRA_LOCAL_GROUP_ID = "extra_local_group_id";

    /**
     * Both are set once in initData and used by every later call; they are package-private, not
     * private.
     */
    GroupBuilder mGroupBuilder;
    IGroupModel mGroupModel;

    public MeshLocalGroupListPresenter(GroupListActivity activity, IGroupListView view) {
        mActivity = activity;
        mView = view;
        initData();
        queryGroupDevice();
    }

    private ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> addBeans = new ArrayList<>();
        List<GroupDeviceDetailBean> addedDeviceList = mView.getAddedDeviceList();
        for (GroupDeviceDetailBean groupDeviceBean : addedDeviceList) {
            addBeans.add(groupDeviceBean.getDeviceBean());
        }
        return addBeans;
    }

    /**
     * The mesh id is taken from the device looked up by devId, not from the extras, so that device
     * must be known to ThingGroupCoreKit. The vendor id is read from the key "vendorIds". The
     * "pccs" and "codes" lists and the low-power flag, which defaults to false, are passed through
     * to the builder unchanged.
     */
    private void initData() {
        Bundle extras = mActivity.getIntent().getExtras();
        String localId = extras.getString("localId");
        String devId = extras.getString("devId");
        DeviceBean deviceBean = ThingGroupCoreKit.INSTANCE.getDeviceBean(devId);
        String meshId = deviceBean.getMeshId();
        String vendorId = extras.getString("vendorIds");
        String categoryCode = extras.getString("categoryCode");
        String type = extras.getString(EXTRA_TYPE);
        boolean isSupportLowPower = extras.getBoolean("isSupportLowPower", false);
        ArrayList<String> baseProductContractStorageSchemaBeans = extras.getStringArrayList("pccs");
        ArrayList<String> codes = extras.getStringArrayList("codes");
        mGroupBuilder = new GroupBuilder.Builder()
                .setDevId(devId)
                .setCategoryCode(categoryCode)
                .setLocalId(localId)
                .setMeshId(meshId)
                .setVendorId(vendorId)
                .setMeshType(type)
                .setPccList(baseProductContractStorageSchemaBeans)
                .setCodeList(codes)
                .isSupportLowPowerDevice(isSupportLowPower)
                .build();
        // The low-power flag selects REMOTE_CONTROL_MESH_WIRE; otherwise REMOTE_CONTROL_MESH is
        // used.
        mGroupModel = GroupCoreManager.INSTANCE.newGroupInstance(isSupportLowPower ? GroupType.REMOTE_CONTROL_MESH_WIRE : GroupType.REMOTE_CONTROL_MESH, mGroupBuilder);
    }


    /**
     * Works like the mesh presenter's dialog flow, but success only shows a toast and finishes.
     * There is no room binding and no group service notification.
     */
    private IThingDataCallback<IGroupResult> operateGroup() {
        final Dialog pd = new Dialog(mActivity, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        if (pd.getWindow() == null) {
            return null;
        }

        pd.setContentView(com.calverex.smart.group.R.layout.bluemesh_dialog_progress);
        final TextView tvMsg = pd.findViewById(com.calverex.smart.group.R.id.tvProgressTitle);
        tvMsg.setText("0/0");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        IThingDataCallback<IGroupResult> dataCallback = new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult groupResult) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (groupResult instanceof ProcessGroupResult) {
                            ProcessGroupResult processResult = (ProcessGroupResult) groupResult;
                            tvMsg.setText(processResult.getProcess() + "/" + processResult.getSize());
                        } else if (groupResult instanceof MeshGroupResult) {
                            pd.dismiss();
                            MeshGroupResult meshResult = (MeshGroupResult) groupResult;
                            ArrayList<MeshGroupFailBean> meshGroupFailList = (meshResult).getMeshGroupFailList();
                            if (meshGroupFailList == null || meshGroupFailList.isEmpty()) {
                                ToastUtil.showToast(mActivity, mActivity.getString(com.calverex.smart.base.R.string.success));
                                mView.finishActivity();
                            } else {
                                // Whatever the fail dialog answers, the screen is finished; its
                                // boolean is ignored.
                                DialogUtils.INSTANCE.operateGroupFail(mActivity, meshGroupFailList, mGroupBuilder.getAddBeans().size() + mGroupBuilder.getRemoveBeans().size(),
                                        (b -> {
                                            MeshLocalGroupListPresenter.this.mView.finishActivity();
                                            return Unit.INSTANCE;
                                        })

                                );
                            }

                        }
                    }
                });

            }

            // loadFinish runs here and again inside showTipError, once that posts to the UI
            // thread.
            @Override
            public void onError(final String errorCode, final String errorMsg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.loadFinish();
                        pd.dismiss();
                        showTipError(errorCode, errorMsg);
                    }
                });
            }
        };
        return dataCallback;
    }


    /**
     * The selection must be copied into the builder before isDataEmpty is asked, because the model
     * judges emptiness from it. The cast assumes the remote-control model implements
     * IProxyGroupModel.
     */
    @Override
    public void doConfirm() {
        mGroupBuilder.setAllSelectedBeans(getAddedDevices());

        if (((IProxyGroupModel) mGroupModel).isDataEmpty()) {
            mView.finishActivity();
            return;
        }

        IThingDataCallback<IGroupResult> dataCallback = operateGroup();
        if (dataCallback != null) {
            mGroupModel.saveGroup(dataCallback);
        }

    }


    /**
     * The result is posted to the UI thread here because updateDeviceListGroupView and
     * updateDeviceList touch views without switching threads themselves.
     */
    private void queryGroupDevice() {
        mView.loadStart();
        mGroupModel.queryDevicesByGroup(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceListGroupView(result);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String error) {
                showTipError(errorCode, error);
            }
        });
    }


    /**
     * Unlike the mesh presenter, it has no special case for any error code; every error goes to
     * the generic tip.
     */
    private void showTipError(String code, String error) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkErrorHandler.showErrorTip(mActivity, code, error);
                mView.loadFinish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGroupModel != null) {
            mGroupModel.onDestroy();
        }
    }

    /**
     * Does not switch threads; callers must already be on the UI thread.
     */
    private void updateDeviceList(final List<GroupDeviceDetailBean> mAddDeviceBean, final List<GroupDeviceDetailBean> mFoundDeviceBean) {
        mView.updateAddDeviceList(mAddDeviceBean, mFoundDeviceBean);
        mView.loadFinish();
    }

    /**
     * Checked beans are current members and the rest are candidates. An empty member list means
     * the group is still being set up, so the create title is shown. For example, 0 checked of 4
     * gives "create" and 1 checked gives "edit".
     */
    private void updateDeviceListGroupView(List<GroupDeviceDetailBean> nodeList) {
        L.i(TAG, "updateDeviceListGroupView,nodeList:" + nodeList);
        ArrayList<GroupDeviceDetailBean> mAddDeviceBean;
        ArrayList<GroupDeviceDetailBean> mFoundDeviceBean;
        mAddDeviceBean = new ArrayList();
        mFoundDeviceBean = new ArrayList();
        for (GroupDeviceDetailBean groupDeviceBean : nodeList) {
            if (groupDeviceBean.isChecked()) {
                mAddDeviceBean.add(groupDeviceBean);
            } else {
                mFoundDeviceBean.add(groupDeviceBean);
            }
        }
        if (mAddDeviceBean.size() == 0) {
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.base.R.string.group_create));
        } else {
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.group.R.string.group_edit_title));
        }
        updateDeviceList(mAddDeviceBean, mFoundDeviceBean);
    }
}
