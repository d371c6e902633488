package com.calverex.smart.video.bean;

import java.util.ArrayList;
import java.util.List;

/** The pictures of one message, as the viewer's URL extra carries them in JSON, and the one to open. */
public class PicsBean {
    private List<String> urls = new ArrayList<>();
    private int selectIndex;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls == null ? new ArrayList<>() : urls;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
