// Stand-in for the maker's image pipeline request of an encrypted image: the image request with
// the key (or password, key and vector) its fetcher decrypts the bytes with.
package com.calverex.imagepipeline.okhttp3;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class DecryptImageRequest extends ImageRequest {

    private final byte[] aesKey;

    private final String password;

    private final String key;

    private final byte[] iv;

    public DecryptImageRequest(ImageRequestBuilder builder, byte[] aesKey) {
        super(builder);
        this.aesKey = aesKey;
        this.password = null;
        this.key = null;
        this.iv = null;
    }

    public DecryptImageRequest(ImageRequestBuilder builder, String password, String key, byte[] iv) {
        super(builder);
        this.aesKey = null;
        this.password = password;
        this.key = key;
        this.iv = iv;
    }

    public byte[] getAesKey() {
        return aesKey;
    }

    public String getPassword() {
        return password;
    }

    public String getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }
}
