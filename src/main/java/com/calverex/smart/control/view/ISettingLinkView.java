package com.calverex.smart.control.view;

import com.calverex.smart.device.multicontrol.bean.LinkInfoBean;

import java.util.Map;

/**
 * The settings of one switch link: which switch of the linked device follows which of the main one.
 */
public interface ISettingLinkView {
    void updateData(LinkInfoBean info);

    void updateDpNames(Map<String, String> dpNames);
}
