package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.List;

/** The board menus to show; effectPage "current" keeps them to the current page. */
public class BoardMenusBean {
    public String effectPage;
    public List<BoardItemBean> menus;
}
