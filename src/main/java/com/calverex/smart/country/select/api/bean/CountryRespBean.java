/*
 * Holds one country entry as four string fields with one-letter names: abbreviation, dialing code,
 * name and pinyin spelling, each with a plain getter and setter. CountryUtils converts these
 * entries into CountryBean objects, copying the single name into both the Chinese and English
 * slots.
 */
package com.calverex.smart.country.select.api.bean;

/**
 * 国家代码响应bean
 * Country code resp bean
 */
public class CountryRespBean {

    /**
     * 国家缩写
     * Country abbreviation
     */
    private String a;

    /**
     * 国家区号
     * Country code
     */
    private String c;

    /**
     * 国家名字
     * Country name
     */
    private String n;

    /**
     * 国家名字拼音
     * Country spell (pinyin)
     */
    private String p;

    public String getA() {
        return a;
    }

    public String getC() {
        return c;
    }

    public String getN() {
        return n;
    }

    public String getP() {
        return p;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setP(String p) {
        this.p = p;
    }

    @Override
    public String toString() {
        // Each field is printed in quotes, so an unset field shows as 'null', e.g.
        // CountryRespBean{a='AU', c='61', n='null', p='null'} when only a and c are set.
        final StringBuilder sb = new StringBuilder("CountryRespBean{");
        sb.append("a='");
        sb.append(a).append('\'');
        sb.append(", c='");
        sb.append(c).append('\'');
        sb.append(", n='");
        sb.append(n).append('\'');
        sb.append(", p='");
        sb.append(p).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
