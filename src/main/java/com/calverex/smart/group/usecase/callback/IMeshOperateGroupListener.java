package com.calverex.smart.group.usecase.callback;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Progress of a mesh group change, device by device: process is the 1-based position of the
 * device among all those added and removed; the end hands on the devices that failed.
 */
public interface IMeshOperateGroupListener {
    void operateSuccess(DeviceBean bean, int process);

    void operateFail(DeviceBean bean, int process);

    void operateFinish(ArrayList<MeshGroupFailBean> failList);
}
