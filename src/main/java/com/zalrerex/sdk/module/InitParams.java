package com.zalrerex.sdk.module;


/**
 * What a life-live room is started with: its token.
 */
public class InitParams {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
