/*
 * Holds the configuration for a device that UploadFileBusiness.getConfig asks asyncRequest to fill
 * as a Config: a sid, a prefix, a CredentialsDTO with bucket, endpoint, path, provider, ak, sk,
 * token and an expire value, and a SkillDTO with format and size limits. All three classes are
 * plain mutable beans with no validation, so a field stays null or zero until something sets it.
 * The @Keep marks keep these classes and their members through code shrinking, so their names stay
 * as written.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Config {
    private CredentialsDTO credentials;
    private String prefix;
    private String sid;
    private SkillDTO skill;

    @Keep
    public static class CredentialsDTO {
        private String ak;
        private String bucket;
        private String endpoint;
        /**
         * A primitive, so it reads 0 until set, while the String fields beside it read null.
         */
        private long expire;
        private String path;
        private String provider;
        private String sk;
        private String token;

        public String getAk() {
            return this.ak;
        }

        public String getBucket() {
            return this.bucket;
        }

        public String getEndpoint() {
            return this.endpoint;
        }

        public long getExpire() {
            return this.expire;
        }

        public String getPath() {
            return this.path;
        }

        public String getProvider() {
            return this.provider;
        }

        public String getSk() {
            return this.sk;
        }

        public String getToken() {
            return this.token;
        }

        public void setAk(String ak) {
            this.ak = ak;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public void setSk(String sk) {
            this.sk = sk;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    @Keep
    public static class SkillDTO {
        /**
         * The setter stores the given reference without copying, so later changes to that list
         * show through getAllowFormats and toString.
         */
        private List<String> allowFormats;
        /**
         * maxFc and maxFs are primitives and read 0 until set.
         */
        private int maxFc;
        private int maxFs;
        private String resolution;
        private String sdkver;

        public List<String> getAllowFormats() {
            return this.allowFormats;
        }

        public int getMaxFc() {
            return this.maxFc;
        }

        public int getMaxFs() {
            return this.maxFs;
        }

        public String getResolution() {
            return this.resolution;
        }

        public String getSdkver() {
            return this.sdkver;
        }

        public void setAllowFormats(List<String> allowFormats) {
            this.allowFormats = allowFormats;
        }

        public void setMaxFc(int maxFc) {
            this.maxFc = maxFc;
        }

        public void setMaxFs(int maxFs) {
            this.maxFs = maxFs;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setSdkver(String sdkver) {
            this.sdkver = sdkver;
        }

        @Override
        public String toString() {
            return "SkillDTO{sdkver='" + this.sdkver + "', resolution='" + this.resolution + "', allowFormats=" + this.allowFormats + ", maxFc=" + this.maxFc + ", maxFs=" + this.maxFs + '}';
        }
    }

    public CredentialsDTO getCredentials() {
        return this.credentials;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getSid() {
        return this.sid;
    }

    public SkillDTO getSkill() {
        return this.skill;
    }

    public void setCredentials(CredentialsDTO credentials) {
        this.credentials = credentials;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSkill(SkillDTO skill) {
        this.skill = skill;
    }

    /**
     * String fields print inside quotes and a null one prints as null; credentials goes through
     * Object.toString and skill through SkillDTO.toString.
     */
    @Override
    public String toString() {
        return "Config{sid='" + this.sid + "', prefix='" + this.prefix + "', credentials=" + this.credentials + ", skill=" + this.skill + '}';
    }
}
