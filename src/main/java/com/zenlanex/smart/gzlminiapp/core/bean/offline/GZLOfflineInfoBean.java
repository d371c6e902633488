/*
 * Describes the offline bundle index and writes it to a Parcel by hand, field by field. The Parcel
 * constructor must read values in exactly the order writeToParcel writes them: the mini program
 * count and entries, a jssdk presence byte and its paths, the base i18n block, the onlyLoadOffline
 * byte, then the entry-code mapping. Each mini program is written as a nested
 * GZLOfflineMiniAppBean parcelable. I18n.read and I18n.write are shared with that class, so
 * changing the I18n layout changes both parcels.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The offline resources shipped with the app: mini programs by id, the JS SDK and the container's
 * base i18n packs (paths relative to the offline sandbox root).
 */
public class GZLOfflineInfoBean implements Parcelable {

    public Map<String, GZLOfflineMiniAppBean> miniprograms;
    public Jssdk jssdk;
    public I18n baseI18n;
    /**
     * This is the bundle-wide flag; each GZLOfflineMiniAppBean also carries its own.
     */
    public boolean onlyLoadOffline;
    /** Function pages named by entry code: entry code to mini program id. */
    public Map<String, String> entrycodeMapping;

    public GZLOfflineInfoBean() {
    }

    protected GZLOfflineInfoBean(Parcel in) {
        // A count of -1 marks a null map. A map with no entries is written as 0 and comes back as
        // an empty HashMap, while -1 skips the loop and leaves the field null.
        int n = in.readInt();
        if (n >= 0) {
            miniprograms = new HashMap<>();
            for (int i = 0; i < n; i++) {
                // Reads the key and then the value, in the same order writeToParcel wrote them.
                // The GZLOfflineMiniAppBean class loader is passed so that readParcelable can find
                // that type.
                miniprograms.put(in.readString(), in.readParcelable(GZLOfflineMiniAppBean.class.getClassLoader()));
            }
        }
        // A 0 byte means no jssdk paths were written, so jssdk stays null and nothing further is
        // read for it.
        if (in.readByte() != 0) {
            jssdk = new Jssdk();
            jssdk.infoPath = in.readString();
            jssdk.sourcePath = in.readString();
        }
        baseI18n = I18n.read(in);
        onlyLoadOffline = in.readByte() != 0;
        // Uses the same -1 null marker as miniprograms.
        int m = in.readInt();
        if (m >= 0) {
            entrycodeMapping = new HashMap<>();
            for (int i = 0; i < m; i++) {
                entrycodeMapping.put(in.readString(), in.readString());
            }
        }
    }

    public Map<String, GZLOfflineMiniAppBean> getMiniprograms() {
        return miniprograms;
    }

    public void setMiniprograms(Map<String, GZLOfflineMiniAppBean> miniprograms) {
        this.miniprograms = miniprograms;
    }

    public Jssdk getJssdk() {
        return jssdk;
    }

    public void setJssdk(Jssdk jssdk) {
        this.jssdk = jssdk;
    }

    public I18n getBaseI18n() {
        return baseI18n;
    }

    public void setBaseI18n(I18n baseI18n) {
        this.baseI18n = baseI18n;
    }

    public boolean isOnlyLoadOffline() {
        return onlyLoadOffline;
    }

    public void setOnlyLoadOffline(boolean onlyLoadOffline) {
        this.onlyLoadOffline = onlyLoadOffline;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For two mini programs this writes 2, then key1, bean1, key2, bean2. writeParcelable also
        // records each bean's class name, which readParcelable needs.
        if (miniprograms == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(miniprograms.size());
            for (Map.Entry<String, GZLOfflineMiniAppBean> e : miniprograms.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeParcelable(e.getValue(), flags);
            }
        }
        dest.writeByte((byte) (jssdk != null ? 1 : 0));
        if (jssdk != null) {
            dest.writeString(jssdk.infoPath);
            dest.writeString(jssdk.sourcePath);
        }
        I18n.write(baseI18n, dest);
        dest.writeByte((byte) (onlyLoadOffline ? 1 : 0));
        // The count and the null marker go out in a single writeInt, and the pairs follow only
        // when the map exists.
        dest.writeInt(entrycodeMapping == null ? -1 : entrycodeMapping.size());
        if (entrycodeMapping != null) {
            for (Map.Entry<String, String> e : entrycodeMapping.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeString(e.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GZLOfflineInfoBean> CREATOR = new Creator<GZLOfflineInfoBean>() {
        @Override
        public GZLOfflineInfoBean createFromParcel(Parcel in) {
            return new GZLOfflineInfoBean(in);
        }

        @Override
        public GZLOfflineInfoBean[] newArray(int size) {
            return new GZLOfflineInfoBean[size];
        }
    };

    /** Where the offline JS SDK's info file and sources are. */
    public static class Jssdk {
        public String infoPath;
        public String sourcePath;

        public String getInfoPath() {
            return infoPath;
        }

        public void setInfoPath(String infoPath) {
            this.infoPath = infoPath;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }
    }

    /** An i18n pack per language family. */
    public static class I18n {
        public String zh;
        public String en;

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        /**
         * read and write are static and package-private so that both offline beans share one
         * layout: a presence byte, then zh and en when the block is present.
         */
        static I18n read(Parcel in) {
            if (in.readByte() == 0) return null;
            I18n i = new I18n();
            i.zh = in.readString();
            i.en = in.readString();
            return i;
        }

        static void write(I18n i, Parcel dest) {
            dest.writeByte((byte) (i != null ? 1 : 0));
            if (i != null) {
                dest.writeString(i.zh);
                dest.writeString(i.en);
            }
        }
    }
}
