/*
 * Display model for one DP entry: it stores ids, title, icon HTML, status texts, an online flag
 * and a switch status, and derives colors from them through isEnable and one shared Theme.
 * isEnable feeds the name, status and icon colors. toString includes the derived icon color and is
 * the basis of both equals and hashCode. The bean travels either by Java serialization or by a
 * Parcel whose write and read order must match field for field.
 */
package com.calverex.smart.device.list.api.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;

import java.io.Serializable;

/**
 * 客户端DP数据业务实体类
 *
 */
public class ClientDpUiBean implements Serializable,Parcelable {

    private static final long serialVersionUID = 1L;

    String parentId;

    String id;

    String title;
    /**
     * 用于显示dp的图标的Html文档。
     */
    String iconFontContent;

    String status;

    String displayStatus;
    /**
     * 设备是否在线
     */
    boolean isOnline;

    /**
     * Only 0 and 1 count as enabled in isEnable; any other value greys the item even when it is
     * online.
     */
    int switchStatus;

   /**
    * Picks an icon color by cycling through the Theme palette; a negative value selects a fixed
    * fallback string instead.
    */
   int  index;

    /**
     * One Theme instance is shared by every bean, and since Theme's constructor is private,
     * instances come only from within ClientDpUiBean.
     */
    private static final Theme sTheme=new Theme();
    /**
     * isShowAllInfo and isBoolDp are parceled but left out of toString, so they have no effect on
     * equals or hashCode.
     */
    private boolean isShowAllInfo =false;
    private boolean isBoolDp = false;


    public ClientDpUiBean(){

    }

    /**
     * Compares string forms, so any object whose toString yields the same text counts as equal,
     * and fields outside toString are ignored; each call builds both strings.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj ==null){
            return false;
        }
        return  this.toString().equals(obj.toString());
    }

    /***
     * ICON_UNABLE_COLOR的size必须与ICON_WHITE_COLOR一致
     */
    public static class Theme{
        private static final String[] ICON_WHITE_COLOR= new String[]{"#ff60CEFF","#ff44DB5E","#ffFFAE89","#ffFFD666"};

        private static final String[] ICON_UNABLE_COLOR= new String[]{"#4c60CEFF","#4c44DB5E","#4cFFAE89","#4cFFD666"};

        @ColorRes
        private int mTitleNormalColor= R.color.thing_theme_color_b3_n2;

        @ColorRes
        private int mStatusNormalColor= R.color.thing_theme_color_b3_n3;

        private Theme(){
        }

        /**
         * Both getters index the arrays directly, so the index must be in range; the bean's
         * getIconColor reduces it modulo getIconColorCount before calling.
         */
        private String getIconColor(int index){
            return ICON_WHITE_COLOR[index];
        }
        private String getIconUnableColor(int index){
            return ICON_UNABLE_COLOR[index];
        }

        private int getIconColorCount(){
            return ICON_WHITE_COLOR.length;
        }

    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setIconFontContent(String iconFontContent) {
        this.iconFontContent = iconFontContent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Theme getTheme() {
        return sTheme;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Like getNameColor(Context), but resolves the color through MicroContext.getApplication();
     * getStatusColor() follows the same pattern.
     */
    @Deprecated
    @ColorInt
    public int getNameColor() {
        int nameColor= ContextCompat.getColor(MicroContext.getApplication(),sTheme.mTitleNormalColor);
        if(isEnable()){
            return nameColor;
        }else {
            return ThingTheme.INSTANCE.disableColor(nameColor);
        }
    }
    /**
     * Resolves the title color resource and, when isEnable is false, passes it through
     * ThingTheme.disableColor.
     */
    @ColorInt
    public int getNameColor(Context context) {
        int nameColor= ContextCompat.getColor(context,sTheme.mTitleNormalColor);
        if(isEnable()){
            return nameColor;
        }else {
            return ThingTheme.INSTANCE.disableColor(nameColor);
        }
    }

    @Deprecated
    @ColorInt
    public int getStatusColor() {
        int statusColor= ContextCompat.getColor(MicroContext.getApplication(),sTheme.mStatusNormalColor);
        if(isEnable()){
            return statusColor;
        }else {
            return ThingTheme.INSTANCE.disableColor(statusColor);
        }
    }

    /**
     * Applies the same rule as the name color to the status color resource.
     */
    @ColorInt
    public int getStatusColor(Context context) {
        int statusColor= ContextCompat.getColor(context,sTheme.mStatusNormalColor);
        if(isEnable()){
            return statusColor;
        }else {
            return ThingTheme.INSTANCE.disableColor(statusColor);
        }
    }

    /**
     * With four palette entries, index 5 gives 5 % 4 = 1 and returns entry 1 of the normal or
     * unable array, depending on isEnable; index -2 skips the palette and returns the fixed
     * fallback string.
     */
    public String getIconColor() {
        if(getIndex()>=0) {
            int index =getIndex()%sTheme.getIconColorCount();
            if (isEnable()) {
                return this.sTheme.getIconColor(index);
            } else {
                return sTheme.getIconUnableColor(index) ;
            }
        }else {
            return "#FF000000";
        }
    }

    /**
     * For example, a bean that is online with switchStatus 1 is enabled, while one that is online
     * with switchStatus 2, or offline with any status, is not.
     */
    public boolean isEnable() {
        return isOnline() && (getSwitchStatus() == 1 || getSwitchStatus() == 0);
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getParentId() {
        return parentId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconFontContent() {
        return iconFontContent;
    }

    /**
     * Parses iconFontContent as HTML with the one-argument Html.fromHtml.
     */
    public Spanned getIconFontContentCode(){
        return Html.fromHtml(getIconFontContent());
    }

    public String getStatus() {
        return status;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public boolean isShowAllInfo() {
        return isShowAllInfo;
    }

    public void setShowAllInfo(boolean showAllInfo) {
        isShowAllInfo = showAllInfo;
    }

    /**
     * Includes the computed icon color and displayStatus, so equals and hashCode depend on
     * isOnline, switchStatus and index through getIconColor as well as directly.
     */
    @Override
    public String toString() {
        return "HomeItemDeviceUiBean{" +
                "parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", iconFontContent='" + iconFontContent + '\'' +
                ", status='" + status + '\'' +
                ", isOnline=" + isOnline +
                ", switchStatus=" + switchStatus +
                ", index=" + index +
                ", iconColor=" + getIconColor()+
                ", displayStatus=" + getDisplayStatus()+
                '}';
    }

    /**
     * Hashes the same string that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    public boolean isBoolDp() {
        return isBoolDp;
    }

    public void setBoolDp(boolean boolDp) {
        isBoolDp = boolDp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings, then online as a byte, switchStatus and index as ints, then the two
     * flags as bytes; the Parcel constructor must read in exactly this order.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.parentId);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.iconFontContent);
        dest.writeString(this.status);
        dest.writeString(this.displayStatus);
        dest.writeByte((byte) (this.isOnline ? 1 : 0));
        dest.writeInt(this.switchStatus);
        dest.writeInt(this.index);
        dest.writeByte((byte) (this.isShowAllInfo ? 1 : 0));
        dest.writeByte((byte) (this.isBoolDp ? 1 : 0));
    }

    public static final Creator<ClientDpUiBean> CREATOR = new Creator<ClientDpUiBean>() {
        @Override
        public ClientDpUiBean createFromParcel(Parcel source) {
            return new ClientDpUiBean(source);
        }

        @Override
        public ClientDpUiBean[] newArray(int size) {
            return new ClientDpUiBean[size];
        }
    };

    /**
     * Mirrors writeToParcel; any nonzero byte becomes true.
     */
    public ClientDpUiBean(Parcel in) {
        this.parentId = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.iconFontContent = in.readString();
        this.status = in.readString();
        this.displayStatus = in.readString();
        this.isOnline = in.readByte() != 0;
        this.switchStatus = in.readInt();
        this.index = in.readInt();
        this.isShowAllInfo = in.readByte() != 0;
        this.isBoolDp = in.readByte() != 0;
    }
}
