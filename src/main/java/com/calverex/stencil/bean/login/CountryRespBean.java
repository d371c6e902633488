/*
 * Holds four string fields, a, c, n and p, behind plain getters and setters, with a toString that
 * prints each one in single quotes. No field is validated or given a default, so any field that is
 * never set stays null.
 */
package com.calverex.stencil.bean.login;

public class CountryRespBean {
    private String a;
    private String c;
    private String n;
    private String p;

    public CountryRespBean() {
    }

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
        // StringBuilder.append writes a null field as the text null, so an unset field prints as
        // a='null'.
        final StringBuilder sb = new StringBuilder("CountryRespBean{");
        sb.append("a='").append(a).append('\'');
        sb.append(", c='").append(c).append('\'');
        sb.append(", n='").append(n).append('\'');
        sb.append(", p='").append(p).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
