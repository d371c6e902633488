/*
 * Holds one page of recorded events returned by a paged query: a list of VideoRecordFileVO items
 * plus the paging counters pageNo, pageSize, total and totalPage. Each event can carry a
 * StoragePayloadInfoVO with the audio and video stream parameters of its stored recording. Apart
 * from toString, timestampToTimeString is the only method with logic; the rest are plain
 * accessors. The accessors do no validation, and the boxed Integer fields stay null until they are
 * set.
 */
package com.calverex.smart.ipc.panel.api.bean;

import com.calverex.smart.android.common.utils.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AiPageInfo {
    /**
     * Returned by getData as the same reference with no copy, so changes made through either side
     * are shared; it is null until setData runs.
     */
    private List<VideoRecordFileVO> data;

    /**
     * The paging counters are stored as they are given; nothing checks that totalPage agrees with
     * total and pageSize.
     */
    private Integer pageNo;

    private Integer pageSize;

    private Integer total;

    private Integer totalPage;

    /**
     * One recorded event; eventTime is a primitive long that defaults to 0, while id and reportId
     * are boxed and can stay null.
     */
    public static class VideoRecordFileVO {
        /**
         * 事件时间
         */
        private long eventTime;

        /**
         * 截图URL
         */
        private String picUrl;

        /**
         * videoUrl
         */
        private String videoUrl;

        /**
         * 描述
         */
        private String description;

        /**
         * 事件Id
         */
        private Integer id;

        /**
         * 归属报表id
         */
        private Integer reportId;

        /**
         * Nested stream metadata for the event's recording; it is null unless set.
         */
        private StoragePayloadInfoVO payLoadInfo;

        /**
         * Kept as a String exactly as received; nothing here parses it into a number.
         */
        private String score;

        /**
         * Parses a numeric string as epoch time and formats only its clock part as 24-hour
         * HH:mm:ss in the device's default time zone and locale.
         */
        public static String timestampToTimeString(String time) {

            try {
                // A null, empty or non-numeric string makes parseLong throw NumberFormatException,
                // which the catch below turns into the fallback string.
                long timestamp = Long.parseLong(time);
                // 判断是秒还是毫秒
                if (timestamp < 1000000000000L) {
                    // Values below 10^12 are taken as seconds and scaled to milliseconds; for
                    // example "90" becomes 90000 ms, which reads 00:01:30 in UTC, while a 13-digit
                    // value is used unchanged.
                    timestamp = timestamp * 1000L;
                }
                // 格式化时间（24小时制）
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                // A new formatter is built on every call, so no formatter state is shared between
                // callers.
                return sdf.format(new Date(timestamp));
            } catch (Exception e) {
                L.i("AiPageInfo", " timestampToTimeString error " + e.getMessage());
                // Callers get the same string for a parse failure as for a timestamp that formats
                // to midnight.
                return "00:00:00";
            }
        }

        public String getDescription() {
            return description;
        }

        public long getEventTime() {
            return eventTime;
        }

        public Integer getId() {
            return id;
        }

        public StoragePayloadInfoVO getPayLoadInfo() {
            return payLoadInfo;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public Integer getReportId() {
            return reportId;
        }

        public String getScore() {
            return score;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPayLoadInfo(StoragePayloadInfoVO payLoadInfo) {
            this.payLoadInfo = payLoadInfo;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setReportId(Integer reportId) {
            this.reportId = reportId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String toString() {
            // Leaves out eventTime, id and score, so log lines from this method cannot tell apart
            // events that differ only in those fields.
            return "VideoRecordFileVO{" +
                    "picUrl='" + picUrl + '\'' +
                    ", reportId=" + reportId +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", description='" + description + '\'' +
                    ", payLoadInfo=" + payLoadInfo +
                    '}';
        }


    }

    /**
     * Audio and video stream parameters stored with a recording. Every field is boxed and is only
     * stored and returned, with no derived values.
     */
    public static class StoragePayloadInfoVO {
        private Integer securityLevel;

        public Integer getSecurityLevel() {
            return securityLevel;
        }

        private String status;

        /**
         * 音频采样率
         */
        private Integer aSampling;

        /**
         * 视频帧率
         */
        private Integer vFps;

        /**
         * 音频协议
         */
        private Integer aType;

        /**
         * 视频协议
         */
        private Integer vType;

        /**
         * 视频高度
         */
        private Integer vHigh;

        /**
         * 音频位宽
         */
        private Integer aBitwide;

        /**
         * 音频通道
         */
        private Integer aChannels;

        /**
         * 存储结构版本号
         */
        private Integer version;

        /**
         * 视频宽度
         */
        private Integer vWide;

        public String getStatus() {
            return status;
        }

        public Integer getVersion() {
            return version;
        }

        public Integer getaBitwide() {
            return aBitwide;
        }

        public Integer getaChannels() {
            return aChannels;
        }

        public Integer getaSampling() {
            return aSampling;
        }

        public Integer getaType() {
            return aType;
        }

        public Integer getvFps() {
            return vFps;
        }

        public Integer getvHigh() {
            return vHigh;
        }

        public Integer getvType() {
            return vType;
        }

        public Integer getvWide() {
            return vWide;
        }

        public void setSecurityLevel(Integer securityLevel) {
            this.securityLevel = securityLevel;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public void setaBitwide(Integer aBitwide) {
            this.aBitwide = aBitwide;
        }

        public void setaChannels(Integer aChannels) {
            this.aChannels = aChannels;
        }

        public void setaSampling(Integer aSampling) {
            this.aSampling = aSampling;
        }

        public void setaType(Integer aType) {
            this.aType = aType;
        }

        public void setvFps(Integer vFps) {
            this.vFps = vFps;
        }

        public void setvHigh(Integer vHigh) {
            this.vHigh = vHigh;
        }

        public void setvType(Integer vType) {
            this.vType = vType;
        }

        public void setvWide(Integer vWide) {
            this.vWide = vWide;
        }

        /**
         * Lists every field of the payload, including securityLevel and status.
         */
        @Override
        public String toString() {
            return "StoragePayloadInfoVO{" +
                    "securityLevel=" + securityLevel +
                    ", aSampling=" + aSampling +
                    ", vFps=" + vFps +
                    ", aType=" + aType +
                    ", vType=" + vType +
                    ", vHigh=" + vHigh +
                    ", aBitwide=" + aBitwide +
                    ", aChannels=" + aChannels +
                    ", version=" + version +
                    ", vWide=" + vWide +
                    ", status='" + status + '\'' +
                    '}';
        }
    }


    /**
     * Same list reference as the field, or null if no page data was set.
     */
    public List<VideoRecordFileVO> getData() {
        return data;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setData(List<VideoRecordFileVO> data) {
        this.data = data;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        // The label printed here is "PageInfo", not the class name.
        return "PageInfo{" +
                "total=" + total +
                ", data=" + data +
                ", pageNo=" + pageNo +
                ", totalPage=" + totalPage +
                ", pageSize=" + pageSize +
                '}';
    }
}
