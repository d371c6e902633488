package com.calverex.smart.health.bean.scale;

/**
 * Room access to the health database for ScaleDay; ScaleDayDao_Impl carries it out.
 */
public interface ScaleDayDao {
    void deleteUser(String userId);
}
