package com.calverex.smart.health.bean.unit;

import java.util.List;

/**
 * Room access to the health database for Unit; UnitDao_Impl carries it out.
 */
public interface UnitDao {
    void insertUnit(UnitData... unitDataArr);

    void updateUnit(UnitData... unitDataArr);

    UnitData getUnit(String str, String str2, String str3);

    List<UnitData> getUnitList(String str, String str2);
}
