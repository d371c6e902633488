/*
 * Carries a mini app's permission lists between components as a Parcelable. writeToParcel writes
 * the nine string lists in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The setters store the list reference they are given and the
 * getters return it, with no copy or check, so any list may be null or empty and later changes to
 * a list show through.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What a mini app may reach: the domains it may request, download from, upload to and open
 * sockets, UDP and web views on, its static resources, the cloud APIs and the routes it may use.
 */
public class AuthControl implements Parcelable {
    /**
     * The order of these declarations has no effect on the parcel; only the order in writeToParcel
     * and the Parcel constructor matters.
     */
    private List<String> legalRequestDomainNameList;
    private List<String> legalDownloadFileDomainNameList;
    private List<String> legalUploadFileDomainNameList;
    private List<String> legalSocketDomainNameList;
    private List<String> legalUdpDomainNameList;
    private List<String> legalWebviewDomainNameList;
    private List<String> staticResourceNameList;
    private List<String> authApiList;
    private List<String> routerList;

    public AuthControl() {
    }

    /**
     * Reads the lists in exactly the order writeToParcel writes them. A Parcel has no field names,
     * so swapping two reads, or adding a field on only one side, would hand lists to the wrong
     * fields and misalign every later read. A list written as null comes back null from
     * createStringArrayList.
     */
    protected AuthControl(Parcel in) {
        legalRequestDomainNameList = in.createStringArrayList();
        legalDownloadFileDomainNameList = in.createStringArrayList();
        legalUploadFileDomainNameList = in.createStringArrayList();
        legalSocketDomainNameList = in.createStringArrayList();
        legalUdpDomainNameList = in.createStringArrayList();
        legalWebviewDomainNameList = in.createStringArrayList();
        staticResourceNameList = in.createStringArrayList();
        authApiList = in.createStringArrayList();
        routerList = in.createStringArrayList();
    }

    public List<String> getLegalRequestDomainNameList() {
        return legalRequestDomainNameList;
    }

    public void setLegalRequestDomainNameList(List<String> legalRequestDomainNameList) {
        this.legalRequestDomainNameList = legalRequestDomainNameList;
    }

    public List<String> getLegalDownloadFileDomainNameList() {
        return legalDownloadFileDomainNameList;
    }

    public void setLegalDownloadFileDomainNameList(List<String> legalDownloadFileDomainNameList) {
        this.legalDownloadFileDomainNameList = legalDownloadFileDomainNameList;
    }

    public List<String> getLegalUploadFileDomainNameList() {
        return legalUploadFileDomainNameList;
    }

    public void setLegalUploadFileDomainNameList(List<String> legalUploadFileDomainNameList) {
        this.legalUploadFileDomainNameList = legalUploadFileDomainNameList;
    }

    public List<String> getLegalSocketDomainNameList() {
        return legalSocketDomainNameList;
    }

    public void setLegalSocketDomainNameList(List<String> legalSocketDomainNameList) {
        this.legalSocketDomainNameList = legalSocketDomainNameList;
    }

    public List<String> getLegalUdpDomainNameList() {
        return legalUdpDomainNameList;
    }

    public void setLegalUdpDomainNameList(List<String> legalUdpDomainNameList) {
        this.legalUdpDomainNameList = legalUdpDomainNameList;
    }

    public List<String> getLegalWebviewDomainNameList() {
        return legalWebviewDomainNameList;
    }

    public void setLegalWebviewDomainNameList(List<String> legalWebviewDomainNameList) {
        this.legalWebviewDomainNameList = legalWebviewDomainNameList;
    }

    public List<String> getStaticResourceNameList() {
        return staticResourceNameList;
    }

    public void setStaticResourceNameList(List<String> staticResourceNameList) {
        this.staticResourceNameList = staticResourceNameList;
    }

    public List<String> getAuthApiList() {
        return authApiList;
    }

    public void setAuthApiList(List<String> authApiList) {
        this.authApiList = authApiList;
    }

    public List<String> getRouterList() {
        return routerList;
    }

    public void setRouterList(List<String> routerList) {
        this.routerList = routerList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeStringList call writes the list's size, or a null marker, and then its
        // strings. The Parcel constructor relies on this exact sequence when it reads.
        dest.writeStringList(legalRequestDomainNameList);
        dest.writeStringList(legalDownloadFileDomainNameList);
        dest.writeStringList(legalUploadFileDomainNameList);
        dest.writeStringList(legalSocketDomainNameList);
        dest.writeStringList(legalUdpDomainNameList);
        dest.writeStringList(legalWebviewDomainNameList);
        dest.writeStringList(staticResourceNameList);
        dest.writeStringList(authApiList);
        dest.writeStringList(routerList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the lists holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable needs this public static field named CREATOR; the platform looks it up by that
     * name to rebuild an AuthControl from a parcel.
     */
    public static final Creator<AuthControl> CREATOR = new Creator<AuthControl>() {
        @Override
        public AuthControl createFromParcel(Parcel in) {
            return new AuthControl(in);
        }

        @Override
        public AuthControl[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel uses when
            // reading typed arrays.
            return new AuthControl[size];
        }
    };
}
