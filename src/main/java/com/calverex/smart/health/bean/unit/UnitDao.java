package com.calverex.smart.health.bean.unit;

import java.util.List;

/**
 * Room access to the health database for Unit; UnitDao_Impl carries it out.
 */
public interface UnitDao {
    void insertUnit(UnitData... units);

    void updateUnit(UnitData... units);

    UnitData getUnit(String devId, String bindUser, String unitName);

    List<UnitData> getUnitList(String devId, String bindUser);
}
