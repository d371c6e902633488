// Stand-in for the maker's SDK bean of a smart-service card the cloud recommends.
package com.calverex.smart.dsl.usecase.intellgencebiz.model;

public class ThingIntelligenceBean {
    public String title;
    public String content;
    public String jumpUrl;
    public String iconUrl;
    public String cardId;
    public String detail;
}
