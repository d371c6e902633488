/*
 * A plain holder with no logic: the key string and a nested Skill, each read and written only
 * through its getter and setter. Nothing is checked or converted when a value is set.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.ArrayList;

/** A device's upload key (Base64) and, from getKey, what the device accepts. */
public class Key {
    private String tckey;
    /**
     * Stays null until setSkill is called, so code that reads it must handle that case.
     */
    private Skill skill;

    public String getTckey() {
        return tckey;
    }

    public void setTckey(String tckey) {
        this.tckey = tckey;
    }

    public Skill getSkill() {
        return skill;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }

    /** The formats, resolution ("W*H") and sizes a device accepts. */
    public static class Skill {
        private String sdkVer;
        private String resolution;
        /**
         * Reads 0 when never set, as maxFc does; that cannot be told apart from a real 0.
         */
        private int maxFs;
        private int maxFc;
        private String checksumAlg;
        private ArrayList<String> allowFormats;

        public String getSdkVer() {
            return sdkVer;
        }

        public void setSdkVer(String sdkVer) {
            this.sdkVer = sdkVer;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public int getMaxFs() {
            return maxFs;
        }

        public void setMaxFs(int maxFs) {
            this.maxFs = maxFs;
        }

        public int getMaxFc() {
            return maxFc;
        }

        public void setMaxFc(int maxFc) {
            this.maxFc = maxFc;
        }

        public String getChecksumAlg() {
            return checksumAlg;
        }

        public void setChecksumAlg(String checksumAlg) {
            this.checksumAlg = checksumAlg;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this Skill; the
         * setter likewise keeps the caller's list without copying it.
         */
        public ArrayList<String> getAllowFormats() {
            return allowFormats;
        }

        public void setAllowFormats(ArrayList<String> allowFormats) {
            this.allowFormats = allowFormats;
        }
    }
}
