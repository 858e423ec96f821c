package com.miverex.wso2con.mobile.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.miverex.wso2con.mobile.util.Preference;
import com.miverex.wso2con.mobile.util.Utilities;

import org.json.JSONObject;

import java.util.Map;

/**
 * Gets an OAuth access token with the password grant and keeps it for the secured calls.
 */
public class IdentityProxy {

    private static final String PREF_ACCESS_TOKEN = "access_token";
    private static final IdentityProxy instance = new IdentityProxy();

    private IdentityProxy() {
    }

    public static IdentityProxy getInstance() {
        return instance;
    }

    /**
     * Requests the token in the background; username and password come URL-encoded. The HTTP
     * status goes to the callback on the main thread, null when the server can't be reached.
     */
    public void init(String clientKey, String clientSecret, final String username,
            final String password, final String tokenEndpointUrl, final APIAccessCallBack callBack,
            final Context appContext) {
        final String authorization = "Basic " + Base64.encodeToString(
                (clientKey + ":" + clientSecret).getBytes(), Base64.NO_WRAP);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = Utilities.sendRequest("POST", tokenEndpointUrl,
                        "application/x-www-form-urlencoded",
                        "grant_type=password&username=" + username + "&password=" + password,
                        authorization);
                String status = result.get("status");
                if ("404".equals(status) && result.get("response") == null) {
                    status = null;
                } else if ("200".equals(status)) {
                    try {
                        Preference.putString(appContext, PREF_ACCESS_TOKEN, new JSONObject(
                                result.get("response")).getString("access_token"));
                    } catch (Exception e) {
                        status = "500";
                    }
                }
                final String accessStatus = status;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onAPIAccessRecive(accessStatus);
                    }
                });
            }
        }).start();
    }

    /**
     * The token of the last login, kept in the preferences so that it outlives the process.
     */
    public String getAccessToken(Context context) {
        return context.getSharedPreferences(Preference.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_ACCESS_TOKEN, null);
    }
}
