package com.calverex.smart.control.view;

import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice;

import java.util.List;

/**
 * The device chooser of a switch link: the devices that may be linked to the main one.
 */
public interface IDevLinkView {
    void updateHead(String title);

    void updateData(List<DoubleControlDevice> devices);
}
