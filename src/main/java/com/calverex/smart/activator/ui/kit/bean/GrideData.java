/*
 * One entry of a grid list that is either a title row or a content row, chosen by viewType. A
 * title row uses title; a content row carries a CategoryLevelThirdBean. spanCount holds whatever
 * span value the caller sets.
 */
package com.calverex.smart.activator.ui.kit.bean;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;

public class GrideData {

    /**
     * Compare against TYPE_TITLE (0) and TYPE_CONYENT (1) below. The default of 0 means a new
     * instance reads as a title until set otherwise.
     */
    private int viewType;//0标题 1内容
    private int spanCount;
    private String title;
    private CategoryLevelThirdBean categoryLevelThirdBean;

    public final static int TYPE_TITLE=0;
    public final static int TYPE_CONYENT=1;

    public CategoryLevelThirdBean getCategoryLevelThirdBean() {
        return categoryLevelThirdBean;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setCategoryLevelThirdBean(CategoryLevelThirdBean categoryLevelThirdBean) {
        this.categoryLevelThirdBean = categoryLevelThirdBean;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Leaves out categoryLevelThirdBean, so content rows print only their view type, span and
        // title.
        return "GrideData{" +
                "viewType=" + viewType +
                ", spanCount=" + spanCount +
                ", title='" + title + '\'' +
                '}';
    }
}
