package com.calverex.netdiagnosis.model;

import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;

/** The cloud requests of the device log upload: the panel more page's, whose device info says whether a device can send its log. */
public class UploadLogBusiness extends PanelMoreBusiness {
}
