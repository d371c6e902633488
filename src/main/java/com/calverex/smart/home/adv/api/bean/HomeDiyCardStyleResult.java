/*
 * Records a card's original style, the style currently shown, a request state code and the
 * changed-style data. isLoading and isSucc read the state code. The HomeCardDataDiff methods treat
 * realStyle as identity and compare realStyle, showStyle and state as content.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

public class HomeDiyCardStyleResult implements HomeCardDataDiff, Serializable {
    /**
     * 原本的样式
     */
    private int realStyle;

    /**
     * 变化后样式
     */
    private int showStyle;

    /**
     *  请求状态 0：loading 1：加载失败    2：加载成功
     */
    private int state=-1;


    /**
     * Leaves showStyle at 0 and state at -1, so isLoading and isSucc both return false until
     * setState is called.
     */
    public HomeDiyCardStyleResult(int realStyle, HomeDiyCardStyle changeStyle) {
        this.realStyle = realStyle;
        this.changeStyle = changeStyle;
    }

    /**
     * 是变化后的样式数据
     */
    private HomeDiyCardStyle changeStyle;

    public HomeDiyCardStyle getChangeStyle() {
        return changeStyle;
    }

    public int getRealStyle() {
        return realStyle;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getState() {
        return state;
    }

    /**
     * True only when state is 0. The result is a boxed Boolean built from a primitive test, so it
     * is never null.
     */
    public Boolean isLoading() {
        return state==0;
    }

    /**
     * True only when state is 2. Both -1 (not yet set) and 1 (failure) give false.
     */
    public Boolean isSucc() {
        return state==2;
    }


    /**
     * Null returns false. Any other argument is cast without a type check, so a different class
     * throws ClassCastException. Two results are the same item when their realStyle values match.
     */
    @Override
    public boolean isSameObject(Object other) {
        if (other==null){
            return false;
        }
        HomeDiyCardStyleResult homeDiyCardStyleResult = (HomeDiyCardStyleResult) other;
        return realStyle==homeDiyCardStyleResult.realStyle;
    }

    /**
     * Uses the same null check and unchecked cast as isSameObject. changeStyle is not compared, so
     * two results that differ only in changeStyle count as having the same content.
     */
    @Override
    public boolean hasSameContent(Object other) {
        if (other==null){
            return false;
        }
        HomeDiyCardStyleResult homeDiyCardStyleResult = (HomeDiyCardStyleResult) other;
        return homeDiyCardStyleResult.realStyle==realStyle
                && homeDiyCardStyleResult.showStyle==showStyle
                && homeDiyCardStyleResult.state==state;
    }

    /**
     * Always returns null.
     */
    @Override
    public Object diff(Object other) {
        return null;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRealStyle(int realStyle) {
        this.realStyle = realStyle;
    }

    public void setChangeStyle(HomeDiyCardStyle changeStyle) {
        this.changeStyle = changeStyle;
    }

    @Override
    public String toString() {
        return "HomeDiyCardStyleResult{" +
                "realStyle=" + realStyle +
                ", showStyle=" + showStyle +
                ", state=" + state +
                ", changeStyle=" + changeStyle +
                '}';
    }
}
