package com.calverex.smart.alexa.authorize.api.bean;

/**
 * A device's voice assistant tokens, as the sign-in service names them.
 */
public class TokenResponse {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String token_type;
}
