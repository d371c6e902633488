// Stand-in for the maker's SDK bean of a country: its two-letter key, its dial code, and its
// Chinese, English and spelled-out (pinyin) names.
package com.calverex.smart.android.base.bean;

public class CountryBean {
    private String abbr;
    private String code;
    private String chinese;
    private String english;
    private String spell;

    public String getAbbr() { return abbr; }
    public void setAbbr(String abbr) { this.abbr = abbr; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getChinese() { return chinese; }
    public void setChinese(String chinese) { this.chinese = chinese; }
    public String getEnglish() { return english; }
    public void setEnglish(String english) { this.english = english; }
    public String getSpell() { return spell; }
    public void setSpell(String spell) { this.spell = spell; }
}
