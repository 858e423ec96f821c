package com.miverex.wso2con.mobile.proxy;

import java.util.Map;

/**
 * Receives the result of a backend call: "status" (the HTTP code), "response" (the body) and
 * "error" (a message), with the request code the call was made with.
 */
public interface APIResultCallBack {
    void onReceiveAPIResult(Map<String, String> result, int requestCode);
}
