/*
 * Sends HTTP requests to the backend and reads each answer into a map of status, response and
 * error. sendRequest does the work. sendSecuredRequest puts SERVER_URL in front of the endpoint
 * and adds the saved bearer token. The callSecured methods build a JSON body, run the request on a
 * new thread and post the map to the callback through a handler on the main looper, together with
 * the caller's request code.
 */
package com.miverex.wso2con.mobile.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.proxy.IdentityProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls to the backend. The secured calls send the access token that IdentityProxy obtained and
 * hand the result ("status", "response", "error") to the callback on the main thread.
 */
public class Utilities {

    /**
     * Bound to the main looper, so every callback from callInBackground runs on the UI thread,
     * whatever thread sent the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getEmptyStringFromNull(String value) {
        return value == null ? "" : value;
    }

    public static void callSecuredAPI(Context context, String endpoint, String method,
            Map<String, String> params, APIResultCallBack callBack, int requestCode) {
        // Without params no body is sent, so sendRequest sets neither output nor Content-Type.
        String body = params == null ? null : new JSONObject(params).toString();
        callInBackground(context, endpoint, method, body, callBack, requestCode);
    }

    public static void callSecuredAPISpecial(Context context, String endpoint, String method,
            Map<String, ArrayList<Map<String, String>>> params, APIResultCallBack callBack,
            int requestCode) {
        JSONObject body = new JSONObject();
        try {
            // Each key becomes a JSON array of objects; for example, a key a holding one map x=1
            // gives {"a":[{"x":"1"}]}.
            for (Map.Entry<String, ArrayList<Map<String, String>>> entry : params.entrySet()) {
                JSONArray items = new JSONArray();
                for (Map<String, String> item : entry.getValue()) {
                    items.put(new JSONObject(item));
                }
                body.put(entry.getKey(), items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callInBackground(context, endpoint, method, body.toString(), callBack, requestCode);
    }

    public static void callSecuredAnalyticsAPI(Context context, APIResultCallBack callBack,
            String email, int screenCode, String item) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user", email);
        params.put("screenId", String.valueOf(screenCode));
        params.put("item", item);
        callSecuredAPI(context, WSO2ConConstants.ANALYTICS_ENDPOINT, "POST", params, callBack,
                WSO2ConConstants.ANALYTICS_REQUEST_CODE);
    }

    private static void callInBackground(final Context context, final String endpoint,
            final String method, final String body, final APIResultCallBack callBack,
            final int requestCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread, so answers can reach callbacks in any order;
                // requestCode tells them apart.
                final Map<String, String> result = sendSecuredRequest(context, method, endpoint,
                        body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onReceiveAPIResult(result, requestCode);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends a request to an endpoint of the backend, with the access token of the last login,
     * and waits for its answer.
     */
    public static Map<String, String> sendSecuredRequest(Context context, String method,
            String endpoint, String body) {
        // A null token, as before any login, sends the request with no Authorization header.
        String token = IdentityProxy.getInstance().getAccessToken(context);
        return sendRequest(method, WSO2ConConstants.SERVER_URL + endpoint, "application/json", body,
                token == null ? null : "Bearer " + token);
    }

    /**
     * Sends one HTTP request and waits for its answer. A server that can't be reached gives
     * status "404" with the reason in "error".
     */
    public static Map<String, String> sendRequest(String method, String url, String contentType,
            String body, String authorization) {
        Map<String, String> result = new HashMap<String, String>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Fails after 15 s without a connection or 30 s without data, which lands in the
            // IOException branch.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, which may be null, hence
            // the empty string below.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            result.put("status", String.valueOf(status));
            result.put("response", in == null ? "" : readAll(in));
            // error stays null on success, so callers can tell the cases apart by it as well as by
            // status.
            result.put("error", status < 400 ? null : connection.getResponseMessage());
        } catch (IOException e) {
            // An unreachable server is reported as 404 with no response key, the case that
            // IdentityProxy.init turns into a null status.
            result.put("status", "404");
            result.put("error", "Could not reach the server: " + e.getMessage());
        } finally {
            if (connection != null) {
                // Runs on every path and releases the connection after the body has been read.
                connection.disconnect();
            }
        }
        return result;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads 8 KB chunks until the stream ends, then decodes the whole body as UTF-8 at once,
        // so multibyte characters split across chunks survive.
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
