package com.calverex.smart.health.bean.scale;

/**
 * Room access to the health database for ScaleTrend; ScaleTrendDao_Impl carries it out.
 */
public interface ScaleTrendDao {
    void deleteUser(String userId);
}
