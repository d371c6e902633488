/*
 * Holds AI-recommended scenes grouped under string keys: the map itself is the whole model, each
 * key leading to an ordered list of scene entries. Because it extends LinkedHashMap, iterating the
 * groups follows the order in which they were put, which is the order of the map given to the
 * constructor. Each entry is a plain bean, RecommendSceneData, read and written only through its
 * getters and setters. Both the map and the entry type are Serializable, so the whole grouping can
 * be passed or stored as one object.
 */
package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class AIGCRecommendScene extends LinkedHashMap<String, List<AIGCRecommendScene.RecommendSceneData>> implements Serializable {
    /**
     * The copy constructor puts every entry of the given map in that map's iteration order, but
     * the value lists are the same List objects, not copies, so changing a list through either map
     * shows in both. A null map throws NullPointerException from LinkedHashMap.
     */
    public AIGCRecommendScene(LinkedHashMap<String, List<RecommendSceneData>> map) {
        super(map);
    }

    /**
     * Must stay Serializable itself, because serializing the outer map also serializes every list
     * element; a non-serializable entry would make that fail.
     */
    public static class RecommendSceneData implements Serializable{
        private String templateId;
        private String sceneName;
        private String sceneTag;
        private String sceneCode;
        /**
         * Numbers and the payment flag are boxed, so each stays null until its setter is called
         * and callers must check for null before unboxing.
         */
        private Integer sceneType;
        private Boolean payment;
        private String category;
        private String sceneIconUrl;
        private Integer hotCount;
        private Integer viewCount;
        private Integer userCount;
        private String recommendSource;

        public String getCategory() {
            return category;
        }

        public Integer getHotCount() {
            return hotCount;
        }

        public Boolean getPayment() {
            return payment;
        }

        public String getRecommendSource() {
            return recommendSource;
        }

        public String getSceneCode() {
            return sceneCode;
        }

        public String getSceneIconUrl() {
            return sceneIconUrl;
        }

        public String getSceneName() {
            return sceneName;
        }

        public String getSceneTag() {
            return sceneTag;
        }

        public Integer getSceneType() {
            return sceneType;
        }

        public String getTemplateId() {
            return templateId;
        }

        public Integer getUserCount() {
            return userCount;
        }

        public Integer getViewCount() {
            return viewCount;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setHotCount(Integer hotCount) {
            this.hotCount = hotCount;
        }

        public void setPayment(Boolean payment) {
            this.payment = payment;
        }

        public void setRecommendSource(String recommendSource) {
            this.recommendSource = recommendSource;
        }

        public void setSceneCode(String sceneCode) {
            this.sceneCode = sceneCode;
        }

        public void setSceneIconUrl(String sceneIconUrl) {
            this.sceneIconUrl = sceneIconUrl;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public void setSceneTag(String sceneTag) {
            this.sceneTag = sceneTag;
        }

        public void setSceneType(Integer sceneType) {
            this.sceneType = sceneType;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setUserCount(Integer userCount) {
            this.userCount = userCount;
        }

        public void setViewCount(Integer viewCount) {
            this.viewCount = viewCount;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numeric or boolean fields are not;
            // unset fields print as null, so an empty entry shows templateId='null'.
            return "RecommendSceneData{" +
                    "templateId='" + templateId + '\'' +
                    ", sceneName='" + sceneName + '\'' +
                    ", sceneTag='" + sceneTag + '\'' +
                    ", sceneCode='" + sceneCode + '\'' +
                    ", sceneType=" + sceneType +
                    ", payment=" + payment +
                    ", category='" + category + '\'' +
                    ", sceneIconUrl='" + sceneIconUrl + '\'' +
                    ", hotCount=" + hotCount +
                    ", viewCount=" + viewCount +
                    ", userCount=" + userCount +
                    ", recommendSource='" + recommendSource + '\'' +
                    '}';
        }
    }
}
