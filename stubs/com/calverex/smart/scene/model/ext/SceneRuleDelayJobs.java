// Stand-in for the scene SDK bean SceneRuleDelayJobs: the delayed runs of scenes.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class SceneRuleDelayJobs implements Serializable {
    private java.util.List<DelayJob> list;

    public java.util.List<DelayJob> getList() { return list; }
    public void setList(java.util.List<DelayJob> list) { this.list = list; }

    /** One delayed run: the scene (rule) it runs, when, and how the scene shows. */
    public static class DelayJob implements Serializable {
        private String id;
        private String ruleId;
        private String time;
        private String timeZoneId;
        private String defaultIconUrl;
        private String ruleName;
        private String displayColor;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getRuleId() { return ruleId; }
        public void setRuleId(String ruleId) { this.ruleId = ruleId; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getTimeZoneId() { return timeZoneId; }
        public void setTimeZoneId(String timeZoneId) { this.timeZoneId = timeZoneId; }
        public String getDefaultIconUrl() { return defaultIconUrl; }
        public void setDefaultIconUrl(String defaultIconUrl) { this.defaultIconUrl = defaultIconUrl; }
        public String getRuleName() { return ruleName; }
        public void setRuleName(String ruleName) { this.ruleName = ruleName; }
        public String getDisplayColor() { return displayColor; }
        public void setDisplayColor(String displayColor) { this.displayColor = displayColor; }
    }
}
