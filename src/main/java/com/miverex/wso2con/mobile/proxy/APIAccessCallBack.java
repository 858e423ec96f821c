package com.miverex.wso2con.mobile.proxy;

/**
 * Receives the HTTP status of the access token request made by IdentityProxy.
 */
public interface APIAccessCallBack {
    void onAPIAccessRecive(String status);
}
