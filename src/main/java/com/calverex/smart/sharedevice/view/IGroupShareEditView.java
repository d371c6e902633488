package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

/** The people a group is shared with, as its presenter drives the list. */
public interface IGroupShareEditView {
    void updateShareList(List<SharedUserInfoExtBean> list);
}
