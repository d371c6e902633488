/*
 * Holds a list of album entries and an array of event type strings, each entry describing one
 * stored media item by event code, file and media identifiers, URL, path and upload time. Both
 * levels are plain mutable holders: every field is public and each accessor reads or writes it
 * directly, with no checks, copies or derived values.
 */
package com.calverex.thinglock.videolock.bean;

import java.util.List;

public class AlbumBean {
    /**
     * Null until set; setAlbumList stores the caller's list reference, so later changes to that
     * list show through getAlbumList.
     */
    public List<AlbumInfo> albumList;

    /**
     * Kept by reference as well; nothing here ties these strings to the eventType codes in the
     * entries.
     */
    public String[] eventTypes;

    public List<AlbumInfo> getAlbumList() {
        return albumList;
    }

    public String[] getEventTypes() {
        return eventTypes;
    }

    public void setAlbumList(List<AlbumInfo> albumList) {
        this.albumList = albumList;
    }

    public void setEventTypes(String[] eventTypes) {
        this.eventTypes = eventTypes;
    }

    public static class AlbumInfo {
        /**
         * Primitive, so an entry that was never given a code reads 0 rather than null.
         */
        public int eventType;

        public String fileKey;

        public String fileUrl;

        public String mediaBucket;

        public String mediaKey;

        public String mediaPath;

        /**
         * Boxed Long that stays null until set, so unboxing getUploadTime() into a long throws
         * NullPointerException for an entry without it.
         */
        public Long uploadTime;

        public int getEventType() {
            return eventType;
        }

        public String getFileKey() {
            return fileKey;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getMediaBucket() {
            return mediaBucket;
        }

        public String getMediaKey() {
            return mediaKey;
        }

        public String getMediaPath() {
            return mediaPath;
        }

        public Long getUploadTime() {
            return uploadTime;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setMediaBucket(String mediaBucket) {
            this.mediaBucket = mediaBucket;
        }

        public void setMediaKey(String mediaKey) {
            this.mediaKey = mediaKey;
        }

        public void setMediaPath(String mediaPath) {
            this.mediaPath = mediaPath;
        }

        public void setUploadTime(Long uploadTime) {
            this.uploadTime = uploadTime;
        }
    }
}
