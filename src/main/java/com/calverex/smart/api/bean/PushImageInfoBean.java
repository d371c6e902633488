/*
 * Nullable holder for a push message's image data: a big image, a thumbnail, a type string and an
 * integer encrypted field. @Keep stops code shrinking from removing or renaming the class.
 */
package com.calverex.smart.api.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class PushImageInfoBean {

    @Nullable
    private String bigImage;

    /**
     * A plain int, so it reads 0 until setEncrypted is called.
     */
    private int encrypted;

    @Nullable
    private String thumbnail;

    @Nullable
    private String type;

    @Nullable
    public String getBigImage() {
        return bigImage;
    }

    public int getEncrypted() {
        return encrypted;
    }

    @Nullable
    public String getThumbnail() {
        return thumbnail;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setBigImage(@Nullable String bigImage) {
        this.bigImage = bigImage;
    }

    public void setEncrypted(int encrypted) {
        this.encrypted = encrypted;
    }

    public void setThumbnail(@Nullable String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists all four fields with encrypted moved to the end, and prints null for any string
        // that is unset.
        return "PushImageInfoBean{" +
                "bigImage='" + bigImage + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", type='" + type + '\'' +
                ", encrypted=" + encrypted +
                '}';
    }
}
