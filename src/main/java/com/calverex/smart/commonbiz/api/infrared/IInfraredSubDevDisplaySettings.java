package com.calverex.smart.commonbiz.api.infrared;

/**
 * Per-home flags saying whether an infrared gateway's sub-devices (remote controls) are shown.
 */
public interface IInfraredSubDevDisplaySettings {
    void clearMemCache();

    boolean get(Long gid, String devId);

    boolean remove(Long gid, String gwId);

    boolean update(Long gid, String gwId, Boolean shown);
}
