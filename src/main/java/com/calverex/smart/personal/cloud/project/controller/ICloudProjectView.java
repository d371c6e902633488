package com.calverex.smart.personal.cloud.project.controller;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/** The cloud project list screen as its presenter sees it. */
public interface ICloudProjectView {
    void updateList(List<MenuBean> cloudProjectList);

    /** No project is left bound: the screen closes so the caller can refresh. */
    void finishActivityToRefresh();
}
