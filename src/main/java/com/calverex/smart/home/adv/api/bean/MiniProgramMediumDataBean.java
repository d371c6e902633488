/*
 * Holds a mini-program card's data: code and detail, plus optional id, icon, description and name.
 * Three constructors fill different subsets of these fields, and setters fill the rest.
 * hasSameContent compares four of the fields, while isSameObject and diff never report identity or
 * a payload.
 */
package com.calverex.smart.home.adv.api.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MiniProgramMediumDataBean implements Serializable,  HomeCardDataDiff {

    /** 数据code(必须参数) */
    private String code;

    /** 数据详情(必须参数) */
    private String detail;

    /** id(非必须参数) */
    private String id;

    /** 图标url(非必须参数) */
    private String icon;

    /** 数据description(非必须参数) */
    private String desc;

    /** 名称(非必须参数) */
    private String cardName;

    /**
     * Leaves id, icon, desc and cardName null.
     */
    public MiniProgramMediumDataBean(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public MiniProgramMediumDataBean(String code, String detail, String icon) {
        this.code = code;
        this.detail = detail;
        this.icon = icon;
    }


    /**
     * This overload sets code, cardName, icon and desc. detail and id stay null.
     */
    public MiniProgramMediumDataBean(String code, String cardName, String icon, String desc) {
        this.code = code;
        this.cardName = cardName;
        this.icon = icon;
        this.desc = desc;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns false for every argument, including this same instance.
     */
    @Override
    public boolean isSameObject(Object other) {
        return false;
    }

    /**
     * Compares code, detail, cardName and icon, with two nulls counting as equal. desc and id are
     * not compared, so a change only in those fields still counts as the same content. A null or
     * foreign argument returns false.
     */
    @Override
    public boolean hasSameContent(Object other) {
        if (other instanceof MiniProgramMediumDataBean){
            MiniProgramMediumDataBean miniProgramMediumDataBean=(MiniProgramMediumDataBean) other;
            return TextUtils.equals(miniProgramMediumDataBean.code,this.code) &&
                    TextUtils.equals(miniProgramMediumDataBean.detail,this.detail)
                    && TextUtils.equals(miniProgramMediumDataBean.cardName,this.cardName)
                    && TextUtils.equals(miniProgramMediumDataBean.icon,this.icon);
        }else {
            return false;
        }
    }

    /**
     * Always returns null.
     */
    @Override
    public Object diff(Object oldItem) {
        return null;
    }



    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }
}
