/*
 * Loads rooms and devices through the model, then reworks the device list in place before giving
 * it to the view. The constructor reads the selected device ids and the current device id from the
 * launching Intent and hands the selected ids to the model. getDevList assigns each device a type,
 * drops blacklisted ids, sorts by type, and passes the same list object to the view. onDestroy
 * releases the model before the base presenter.
 */
package com.calverex.smart.control.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.control.model.IModelCallback;
import com.calverex.smart.control.model.PanelDevicesChooseModel;
import com.calverex.smart.control.utils.MeshFilterUtils;
import com.calverex.smart.control.view.IPanelDevicesChooseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PanelDeviceChoosePresenter extends BasePresenter {
    private PanelDevicesChooseModel mModel;
    private IPanelDevicesChooseView mView;

    public PanelDeviceChoosePresenter(Context context, IPanelDevicesChooseView iPanelDevicesChooseView, Intent intent) {
        this.mView = iPanelDevicesChooseView;
        // getSerializableExtra returns null when the extra is absent, so the model may receive
        // null here; the key must match the sender's spelling exactly.
        ArrayList selectedDevIds = (ArrayList) intent.getSerializableExtra("seletedDevIds");
        String devId = intent.getStringExtra("devId");
        // The model shares the base presenter's mHandler, so callbacks below run wherever that
        // handler delivers them.
        PanelDevicesChooseModel panelDevicesChooseModel = new PanelDevicesChooseModel(context, devId, this.mHandler);
        this.mModel = panelDevicesChooseModel;
        panelDevicesChooseModel.setSeletedDevId(selectedDevIds);
    }

    public void getDevList() {
        this.mModel.getDevList(new IModelCallback<Map<String, List<?>>>() {
            public void onSuccess(Map<String, List<?>> map) {
                final List rooms = map.get("rooms");
                // The list under "devices" is not copied: the type changes, removals and sort
                // below all act on the model's own list.
                final List devices = map.get("devices");
                for (PanelDeviceBean panelDeviceBean : (List<PanelDeviceBean>) devices) {
                    boolean isSubDeviceNeedBind = MeshFilterUtils.isSubDeviceNeedBind(panelDeviceBean.getDevId());
                    // Groups get 1, mesh sub-devices that need binding get 2 with an empty bind
                    // list and 0 otherwise, and all other devices keep their incoming type. For
                    // example, an unbound sub-device (2) sorts after a group (1).
                    if (panelDeviceBean.isGroup()) {
                        panelDeviceBean.type = 1;
                    } else if (isSubDeviceNeedBind) {
                        if (MeshFilterUtils.getMeshBindList(panelDeviceBean.getDevId()).isEmpty()) {
                            panelDeviceBean.type = 2;
                        } else {
                            panelDeviceBean.type = 0;
                        }
                    }
                }
                // The blacklist applies only when it is non-null and non-empty; removing through
                // the iterator avoids the ConcurrentModificationException that a list remove
                // inside for-each would raise.
                if (!(MeshFilterUtils.getBlackConfig() == null || MeshFilterUtils.getBlackConfig().size() <= 0)) {
                    L.e("PanelChoosePresenter", "getBlackList");
                    Iterator it = devices.iterator();
                    while (it.hasNext()) {
                        if (MeshFilterUtils.getBlackConfig().contains(((PanelDeviceBean) it.next()).getDevId())) {
                            it.remove();
                        }
                    }
                }
                // order devices by their type value, ascending
                Collections.sort(devices, new Comparator<PanelDeviceBean>() {
                    public int compare(PanelDeviceBean panelDeviceBean, PanelDeviceBean panelDeviceBean2) {
                        // Collections.sort is stable, so devices with equal types keep the model's
                        // order.
                        return panelDeviceBean.getType() - panelDeviceBean2.getType();
                    }
                });
                PanelDeviceChoosePresenter.this.mView.updateData(rooms, devices);
            }

            public void onFailed(String errorCode, String errorMsg) {
                // Only the message reaches the view; errorCode is dropped.
                PanelDeviceChoosePresenter.this.mView.getDataFail(errorMsg);
            }
        });
    }

    public void onDestroy() {
        this.mModel.onDestroy();
        super.onDestroy();
    }
}
