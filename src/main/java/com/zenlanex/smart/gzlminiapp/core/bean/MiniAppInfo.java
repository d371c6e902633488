/*
 * Holds the descriptive record of one mini app (identity, version, download URLs, nested info
 * objects, sub-package map and optional IDE details) and passes it between components as a Parcel.
 * writeToParcel, readFromParcel and the Parcel constructor walk the fields in one fixed sequence,
 * so any field added or moved must be changed in all three at once. Nested objects travel through
 * writeParcelable and are rebuilt with their own class loaders, while the IDE info is flattened
 * into a presence byte plus its two values. Most getters return fields as stored; getCheckInfoVO
 * alone creates a value on demand.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小程序基础信息
 */
@Keep
public class MiniAppInfo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, not through readFromParcel.
     */
    public static final Creator<MiniAppInfo> CREATOR = new Creator<MiniAppInfo>() {
        @Override
        public MiniAppInfo createFromParcel(Parcel in) {
            return new MiniAppInfo(in);
        }

        @Override
        public MiniAppInfo[] newArray(int size) {
            return new MiniAppInfo[size];
        }
    };

    /**
     * Known values for versionType; inside this class only VER_IDE (100) is checked, by isIDEType.
     */
    public static final int VER_DEVELOP = 1;
    public static final int VER_IDE = 100;
    public static final int VER_PREVIEW = 2;
    public static final int VER_PRODUCT = 0;
    private AuthControl authControlVO;
    private String channelId;
    private CheckInfo checkInfoVO;
    private CloudProject cloudProjectVO;
    private String codeDownloadUrl;
    private DevelopInfo developerInfo;
    private List<String> deployRegions;
    private int devType;
    private String entryPagePath;
    private int experienceState;
    private FunctionalInfoBean functionalInfoVO;
    private String icon;
    /**
     * May stay null, and a null value written to a Parcel comes back as null.
     */
    @Nullable
    private String incCodeDownloadUrl;
    private boolean isRemoved;
    private boolean isSkipNetworkSafeCheck;
    /**
     * Absent unless set; in a Parcel it costs one marker byte and, when present, one int and one
     * string.
     */
    @Nullable
    private MiniAppIDEInfoBean mMiniAppIDEInfoBean;
    private String miniProgramId;
    private String miniProgramName;
    private int ownerType;
    private MiniAppPagesDeclare pagesDeclare;
    private String safeWarnCode;
    /**
     * isSubPackage treats a null map and an empty map the same way.
     */
    private Map<String, MiniAppSubPackageInfo> subPackages;
    private String versionCode;
    private int versionStatus;
    private int versionType;
    private MiniWidgetInfo widgetInfoVO;

    /**
     * Strings start empty rather than null, and versionType starts at 3, which matches none of the
     * VER_ constants, so a fresh instance is not of IDE type.
     */
    public MiniAppInfo() {
        miniProgramName = "";
        miniProgramId = "";
        channelId = "";
        versionCode = "";
        codeDownloadUrl = "";
        icon = "";
        entryPagePath = "";
        versionType = 3;
        isRemoved = false;
        isSkipNetworkSafeCheck = false;
    }

    public AuthControl getAuthControlVO() {
        return authControlVO;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * On the first call with no value set, creates and stores an empty CheckInfo, so callers never
     * get null and later calls see the same object; this getter can therefore change state.
     */
    public CheckInfo getCheckInfoVO() {
        if (checkInfoVO == null) {
            checkInfoVO = new CheckInfo();
        }
        return checkInfoVO;
    }

    public CloudProject getCloudProjectVO() {
        return cloudProjectVO;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public List<String> getDeployRegions() {
        return deployRegions;
    }

    public int getDevType() {
        return devType;
    }

    public DevelopInfo getDeveloperInfo() {
        return developerInfo;
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    public int getExperienceState() {
        return experienceState;
    }

    public FunctionalInfoBean getFunctionalInfoVO() {
        return functionalInfoVO;
    }

    public String getIcon() {
        return icon;
    }

    @Nullable
    public String getIncCodeDownloadUrl() {
        return incCodeDownloadUrl;
    }

    @Nullable
    public MiniAppIDEInfoBean getMiniAppIDEInfoBean() {
        return mMiniAppIDEInfoBean;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramName() {
        return miniProgramName;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public MiniAppPagesDeclare getPagesDeclare() {
        return pagesDeclare;
    }

    public String getSafeWarnCode() {
        return safeWarnCode;
    }

    public Map<String, MiniAppSubPackageInfo> getSubPackages() {
        return subPackages;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public int getVersionType() {
        return versionType;
    }

    public MiniWidgetInfo getWidgetInfoVO() {
        return widgetInfoVO;
    }

    /**
     * True only when versionType is exactly 100; the default of 3 gives false.
     */
    public boolean isIDEType() {
        return VER_IDE==versionType;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public boolean isSkipNetworkSafeCheck() {
        return isSkipNetworkSafeCheck;
    }

    /**
     * Example: a null map or {} gives false, and a map with one entry gives true. After
     * unparcelling the map is never null, so only its size decides.
     */
    public boolean isSubPackage() {
        return this.subPackages != null && !this.subPackages.isEmpty();
    }

    /**
     * Refills this existing instance in the same order as writeToParcel; one read out of step
     * shifts every later value and can throw or yield wrong data.
     */
    public void readFromParcel(Parcel in) {
        miniProgramName = in.readString();
        miniProgramId = in.readString();
        versionCode = in.readString();
        codeDownloadUrl = in.readString();
        icon = in.readString();
        checkInfoVO = in.readParcelable(CheckInfo.class.getClassLoader());
        authControlVO = in.readParcelable(AuthControl.class.getClassLoader());
        cloudProjectVO = in.readParcelable(CloudProject.class.getClassLoader());
        versionStatus = in.readInt();
        versionType = in.readInt();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        isRemoved = in.readByte() != 0;
        isSkipNetworkSafeCheck = in.readByte() != 0;
        ownerType = in.readInt();
        // Gives null when a null list was written, so deployRegions can come back null.
        deployRegions = in.createStringArrayList();
        experienceState = in.readInt();
        widgetInfoVO = in.readParcelable(MiniWidgetInfo.class.getClassLoader());
        devType = in.readInt();
        functionalInfoVO = in.readParcelable(FunctionalInfoBean.class.getClassLoader());
        pagesDeclare = in.readParcelable(MiniAppPagesDeclare.class.getClassLoader());
        developerInfo = in.readParcelable(DevelopInfo.class.getClassLoader());
        // Fills a fresh map, so a null map written by writeMap comes back as an empty map, not
        // null; values are loaded with this class's class loader.
        subPackages = new HashMap<>();
        in.readMap(subPackages, getClass().getClassLoader());
        channelId = in.readString();
        entryPagePath = in.readString();
        safeWarnCode = in.readString();
        incCodeDownloadUrl = in.readString();
        // Java evaluates arguments left to right, so readInt runs before readString, matching the
        // int-then-string order of writeToParcel.
        mMiniAppIDEInfoBean = in.readByte() != 0 ? new MiniAppIDEInfoBean(in.readInt(), in.readString()) : null;
    }

    public void setAuthControlVO(AuthControl authControlVO) {
        this.authControlVO = authControlVO;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCheckInfoVO(CheckInfo checkInfoVO) {
        this.checkInfoVO = checkInfoVO;
    }

    public void setCloudProjectVO(CloudProject cloudProjectVO) {
        this.cloudProjectVO = cloudProjectVO;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public void setDeployRegions(List<String> deployRegions) {
        this.deployRegions = deployRegions;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDeveloperInfo(DevelopInfo developerInfo) {
        this.developerInfo = developerInfo;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    public void setExperienceState(int experienceState) {
        this.experienceState = experienceState;
    }

    public void setFunctionalInfoVO(FunctionalInfoBean functionalInfoVO) {
        this.functionalInfoVO = functionalInfoVO;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIncCodeDownloadUrl(@Nullable String incCodeDownloadUrl) {
        this.incCodeDownloadUrl = incCodeDownloadUrl;
    }

    public void setMiniAppIDEInfoBean(MiniAppIDEInfoBean miniAppIDEInfoBean) {
        mMiniAppIDEInfoBean = miniAppIDEInfoBean;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setPagesDeclare(MiniAppPagesDeclare pagesDeclare) {
        this.pagesDeclare = pagesDeclare;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public void setSafeWarnCode(String safeWarnCode) {
        this.safeWarnCode = safeWarnCode;
    }

    public void setSkipNetworkSafeCheck(boolean skipNetworkSafeCheck) {
        isSkipNetworkSafeCheck = skipNetworkSafeCheck;
    }

    public void setSubPackages(Map<String, MiniAppSubPackageInfo> subPackages) {
        this.subPackages = subPackages;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public void setWidgetInfoVO(MiniWidgetInfo widgetInfoVO) {
        this.widgetInfoVO = widgetInfoVO;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out channelId, entryPagePath, safeWarnCode,
        // incCodeDownloadUrl, pagesDeclare, subPackages and the IDE info.
        return "MiniAppInfo{" +
                "miniProgramName='" + miniProgramName + '\'' +
                ", miniProgramId='" + miniProgramId + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", codeDownloadUrl='" + codeDownloadUrl + '\'' +
                ", icon='" + icon + '\'' +
                ", checkInfoVO=" + checkInfoVO +
                ", authControlVO=" + authControlVO +
                ", cloudProjectVO=" + cloudProjectVO +
                ", versionStatus=" + versionStatus +
                ", versionType=" + versionType +
                ", isRemoved=" + isRemoved +
                ", ownerType=" + ownerType +
                ", deployRegions=" + deployRegions +
                ", experienceState=" + experienceState +
                ", widgetInfoVO=" + widgetInfoVO +
                ", devType=" + devType +
                ", isSkipNetworkSafeCheck=" + isSkipNetworkSafeCheck +
                ", developerInfo=" + developerInfo +
                ", functionalInfoVO=" + (functionalInfoVO == null ? "null" : functionalInfoVO.toString()) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Write order must match the read order in readFromParcel and the Parcel constructor
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(miniProgramName);
        dest.writeString(miniProgramId);
        dest.writeString(versionCode);
        dest.writeString(codeDownloadUrl);
        dest.writeString(icon);
        // writeParcelable writes a null marker for a null object, and readParcelable turns that
        // marker back into null.
        dest.writeParcelable(checkInfoVO, flags);
        dest.writeParcelable(authControlVO, flags);
        dest.writeParcelable(cloudProjectVO, flags);
        dest.writeInt(versionStatus);
        dest.writeInt(versionType);
        // Each flag takes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isRemoved ? 1 : 0));
        dest.writeByte((byte) (isSkipNetworkSafeCheck ? 1 : 0));
        dest.writeInt(ownerType);
        dest.writeStringList(deployRegions);
        dest.writeInt(experienceState);
        dest.writeParcelable(widgetInfoVO, flags);
        dest.writeInt(devType);
        dest.writeParcelable(functionalInfoVO, flags);
        dest.writeParcelable(pagesDeclare, flags);
        dest.writeParcelable(developerInfo, flags);
        // The fields written after it are read after readMap in both readers, in the same order.
        dest.writeMap(subPackages);
        dest.writeString(channelId);
        dest.writeString(entryPagePath);
        dest.writeString(safeWarnCode);
        dest.writeString(incCodeDownloadUrl);
        // The presence byte tells the reader whether an int and a string follow; without it a null
        // bean could not be told apart from a present one.
        dest.writeByte((byte) (mMiniAppIDEInfoBean != null ? 1 : 0));
        if (mMiniAppIDEInfoBean != null) {
            dest.writeInt(mMiniAppIDEInfoBean.getIdeVersion());
            dest.writeString(mMiniAppIDEInfoBean.getLangKey());
        }
    }

    /**
     * Sets the same defaults as the no-arg constructor, but the reads below overwrite every one of
     * them, so a null string that was written comes back null, not empty.
     */
    public MiniAppInfo(Parcel in) {
        miniProgramName = "";
        miniProgramId = "";
        channelId = "";
        versionCode = "";
        codeDownloadUrl = "";
        icon = "";
        entryPagePath = "";
        versionType = 3;
        isRemoved = false;
        isSkipNetworkSafeCheck = false;

        // Reads in exactly the order of readFromParcel; change both together with writeToParcel.
        miniProgramName = in.readString();
        miniProgramId = in.readString();
        versionCode = in.readString();
        codeDownloadUrl = in.readString();
        icon = in.readString();
        checkInfoVO = in.readParcelable(CheckInfo.class.getClassLoader());
        authControlVO = in.readParcelable(AuthControl.class.getClassLoader());
        cloudProjectVO = in.readParcelable(CloudProject.class.getClassLoader());
        versionStatus = in.readInt();
        versionType = in.readInt();
        isRemoved = in.readByte() != 0;
        isSkipNetworkSafeCheck = in.readByte() != 0;
        ownerType = in.readInt();
        deployRegions = in.createStringArrayList();
        experienceState = in.readInt();
        widgetInfoVO = in.readParcelable(MiniWidgetInfo.class.getClassLoader());
        devType = in.readInt();
        functionalInfoVO = in.readParcelable(FunctionalInfoBean.class.getClassLoader());
        pagesDeclare = in.readParcelable(MiniAppPagesDeclare.class.getClassLoader());
        developerInfo = in.readParcelable(DevelopInfo.class.getClassLoader());
        // As in readFromParcel, a null sub-package map that was written comes back empty, so this
        // field is never null after unparcelling.
        subPackages = new HashMap<>();
        in.readMap(subPackages, getClass().getClassLoader());
        channelId = in.readString();
        entryPagePath = in.readString();
        safeWarnCode = in.readString();
        incCodeDownloadUrl = in.readString();
        mMiniAppIDEInfoBean = in.readByte() != 0 ? new MiniAppIDEInfoBean(in.readInt(), in.readString()) : null;
    }
}
