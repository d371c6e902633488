package com.calverex.smart.alexa.authoriza.bean;

/**
 * The tokens kept for a device.
 */
public class TokenData {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String token_type;
}
