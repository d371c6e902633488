package com.calverex.smart.health.bean.bpg;

/**
 * Room access to the health database for BpgAvg; BpgAvgDao_Impl carries it out.
 */
public interface BpgAvgDao {
    void deleteUser(String userId);
}
