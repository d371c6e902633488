// Stand-in for the maker's user SDK: the key a password is encrypted with before it is sent.
package com.calverex.sdk.user.bean;

public class TokenBean {
    private String token;
    private String publicKey;
    private String exponent;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPublicKey() { return publicKey; }
    public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
    public String getExponent() { return exponent; }
    public void setExponent(String exponent) { this.exponent = exponent; }
}
