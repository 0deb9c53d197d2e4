/*
 * Holds the token and user id strings of a login reply, without extending BaseResponse.
 */
package com.mf.yunniu.grid.bean.login;

public class LoginResult {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
