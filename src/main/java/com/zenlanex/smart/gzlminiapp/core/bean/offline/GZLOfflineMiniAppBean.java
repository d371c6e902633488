/*
 * Describes one offline mini program and writes it to a Parcel by hand. The order is infoPath, the
 * onlyLoadOffline byte, the i18n block through GZLOfflineInfoBean.I18n, then three Source blocks
 * for miniprogram, functional and widget. The Parcel constructor reads these in the same order.
 * GZLOfflineInfoBean writes each instance through writeParcelable.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One offline mini program: its info file, i18n packs and whether only the offline copy loads.
 */
public class GZLOfflineMiniAppBean implements Parcelable {

    public String infoPath;
    /**
     * A flag for this program alone, separate from the bundle-wide onlyLoadOffline in
     * GZLOfflineInfoBean.
     */
    public boolean onlyLoadOffline;
    public GZLOfflineInfoBean.I18n i18n;
    /** The packed code of the mini program itself, and of it as a functional page. */
    public Source miniprogram;
    public Source functional;
    /** The packed code of the mini program as a widget. */
    public Source widget;

    public GZLOfflineMiniAppBean() {
    }

    /**
     * Reading must mirror writeToParcel exactly. The three Source blocks share one layout, so
     * swapping two reads would exchange their paths without any error.
     */
    protected GZLOfflineMiniAppBean(Parcel in) {
        infoPath = in.readString();
        onlyLoadOffline = in.readByte() != 0;
        i18n = GZLOfflineInfoBean.I18n.read(in);
        miniprogram = Source.read(in);
        functional = Source.read(in);
        widget = Source.read(in);
    }

    public String getInfoPath() {
        return infoPath;
    }

    public void setInfoPath(String infoPath) {
        this.infoPath = infoPath;
    }

    public boolean isOnlyLoadOffline() {
        return onlyLoadOffline;
    }

    public void setOnlyLoadOffline(boolean onlyLoadOffline) {
        this.onlyLoadOffline = onlyLoadOffline;
    }

    public GZLOfflineInfoBean.I18n getI18n() {
        return i18n;
    }

    public void setI18n(GZLOfflineInfoBean.I18n i18n) {
        this.i18n = i18n;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoPath);
        dest.writeByte((byte) (onlyLoadOffline ? 1 : 0));
        GZLOfflineInfoBean.I18n.write(i18n, dest);
        Source.write(miniprogram, dest);
        Source.write(functional, dest);
        Source.write(widget, dest);
    }

    /** A code package path, relative to the offline sandbox root. */
    public static class Source {
        /**
         * Has a getter but no setter; because the field is public, it is assigned directly.
         */
        public String sourcePath;

        public String getSourcePath() {
            return sourcePath;
        }

        /**
         * A leading 0 byte means the Source was null and no path follows; any other byte means one
         * string follows. For example, a present widget writes 1 and then its path, while an
         * absent one writes only 0.
         */
        static Source read(Parcel in) {
            if (in.readByte() == 0) {
                return null;
            }
            Source source = new Source();
            source.sourcePath = in.readString();
            return source;
        }

        static void write(Source source, Parcel dest) {
            dest.writeByte((byte) (source != null ? 1 : 0));
            if (source != null) {
                dest.writeString(source.sourcePath);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GZLOfflineMiniAppBean> CREATOR = new Creator<GZLOfflineMiniAppBean>() {
        @Override
        public GZLOfflineMiniAppBean createFromParcel(Parcel in) {
            return new GZLOfflineMiniAppBean(in);
        }

        @Override
        public GZLOfflineMiniAppBean[] newArray(int size) {
            return new GZLOfflineMiniAppBean[size];
        }
    };
}
