package com.calverex.smart.index.select.api;

/**
 * One option of the index picker: its name, an optional sub name, the key and pinyin a search
 * matches, and the index section it is listed under.
 */
public interface IThingOptionEntity {
    String getKey();

    String getOptionName();

    String getOptionSubName();

    String getPinYin();

    String getSection();
}
