package com.miverex.wso2con.mobile;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class ConFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "ConFirebaseIIDService";

    /**
     * Called if InstanceID token is updated. Note that this is also called when
     * the InstanceID token is initially generated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token value itself is kept out of the log.
        Log.d(TAG, "Refreshed token received");

        // With the hook empty, the refreshed token is not stored or sent anywhere.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Hook for sending the refreshed token to the server; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }
}
