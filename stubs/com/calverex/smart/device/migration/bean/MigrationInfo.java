// Stand-in for the maker's SDK gateway-migration bean: the migration status and the two gateway ids.
package com.calverex.smart.device.migration.bean;

public class MigrationInfo {
    private String status;
    private String sourceGwId;
    private String targetGwId;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSourceGwId() { return sourceGwId; }
    public void setSourceGwId(String sourceGwId) { this.sourceGwId = sourceGwId; }
    public String getTargetGwId() { return targetGwId; }
    public void setTargetGwId(String targetGwId) { this.targetGwId = targetGwId; }
}
