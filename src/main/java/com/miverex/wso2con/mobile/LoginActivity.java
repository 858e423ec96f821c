/*
 * Signs a user in and then syncs conference data before opening MenuActivity, as a chain of
 * asynchronous calls whose request codes route results back through onReceiveAPIResult. A valid
 * login click initialises the identity proxy, whose token status arrives in onAPIAccessRecive; a
 * 200 there posts the credentials with code 304, a successful login fetches the version with 300,
 * and a newer version triggers loadData, which fetches user info with 309 and then conference data
 * with 301. When the stored version is current, or once the data has been parsed, the latest
 * conference in the local database is passed to MenuActivity. The shared progressDialog field is
 * started by the click or by loadData and stopped by whichever handler reports a failure or ends
 * the chain.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.parsers.TotalDataParser;
import com.miverex.wso2con.mobile.parsers.UserParser;
import com.miverex.wso2con.mobile.proxy.APIAccessCallBack;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.proxy.IdentityProxy;
import com.miverex.wso2con.mobile.util.CommonDialogUtils;
import com.miverex.wso2con.mobile.util.PhoneState;
import com.miverex.wso2con.mobile.util.RESTClient;
import com.miverex.wso2con.mobile.util.Utilities;
import com.miverex.wso2con.mobile.util.WSO2ConConstants;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This is the Login Activity, which consists of 1. Login Button and Login fields 2. Sign Up Button
 */
public class LoginActivity extends Activity implements APIAccessCallBack, APIResultCallBack {

    private String TAG = "WSO2CON : LOGIN";
    private Context context;
    private EditText txtUname, txtPassword;
    private Button btnLogin;
    /**
     * Values stored as view tags so that the one shared click listener can tell the login button
     * from the sign-up text.
     */
    private final int TAG_BTN_LOGIN = 0, TAG_BTN_SIGN_UP = 1;
    private TextView txtSignUp;
    Activity activity;
    TotalDataParser parser = null;
    UserParser userParser = null;
    private boolean gotData, gotUserInfo;
    RESTClient service;
    AlertDialog.Builder alertDialog;
    AsyncTask<Void, Void, Map<String, String>> mRegisterTask;
    /**
     * Shared by the login click and loadData; each new dialog replaces the reference, so
     * stopProgressDialog only closes the most recent one.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Both aliases point at this activity; the dialog builders use context, and the parsers
        // receive activity.
        context = this;
        activity = this;

        txtUname = (EditText) findViewById(R.id.txtUname);
        txtPassword = (EditText) findViewById(R.id.txtPassword);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        // Read back as an Integer in onClickListener_BUTTON_CLICKED to pick the login branch.
        btnLogin.setTag(TAG_BTN_LOGIN);
        btnLogin.setOnClickListener(onClickListener_BUTTON_CLICKED);

        txtSignUp = (TextView) findViewById(R.id.txtSignUp);
        txtSignUp.setTag(TAG_BTN_SIGN_UP);
        txtSignUp.setOnClickListener(onClickListener_BUTTON_CLICKED);

        service = new RESTClient(this);

        parser = new TotalDataParser();
        userParser = new UserParser();

        // Get Shared Preferences
        SharedPreferences mainPref = context.getSharedPreferences(
                getResources().getString(R.string.shared_pref_package), Context.MODE_PRIVATE);
        // Defaults to false, so on a fresh install the database reset below runs once.
        boolean firstFromLogin = mainPref.getBoolean("firstFromLogin", false);

        if (!firstFromLogin) {
            /*
             * If the first time coming from Login, drop and recreate the db
             */
            WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
            // Called directly with both versions 0, so the helper's upgrade path runs whatever
            // schema version is stored.
            helper.onUpgrade(helper.getWritableDatabase(), 0, 0);

            SharedPreferences.Editor editor = mainPref.edit();
            // Sets firstFromSplash as well, so both first-run flags are true after this block and
            // it is skipped on later launches.
            editor.putBoolean("firstFromSplash", true);
            editor.putBoolean("firstFromLogin", true);
            editor.commit();
        }
        // Written on every launch, outside the first-run block, so the stored sender id always
        // matches the constant.
        SharedPreferences.Editor editor = mainPref.edit();
        editor.putString(getResources().getString(R.string.shared_pref_sender_id),
                WSO2ConConstants.SENDER_ID);
        editor.commit();

    }

    // alert dialog generation method for empty fields or login errors
    public void showAlert(String message, String title) {
        // OK restores the idle login drawable, undoing the active drawable set when the button was
        // pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                btnLogin.setBackgroundResource(R.drawable.btn_login);
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // alert dialog generation method with a single OK button
    public void showAlertSingle(String message, String title) {
        // Builds the same cancelable one-button dialog as showAlert, and its OK also restores the
        // idle login drawable.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                btnLogin.setBackgroundResource(R.drawable.btn_login);
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // onDestroy method, called when activity is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        System.gc();
        finish();
    }

    // onResume method, called when activity is resumed after pause state
    @Override
    protected void onResume() {
        // Resets both views' appearance when the activity returns to the foreground, for example
        // after the sign-up page opened in the browser.
        btnLogin.setBackgroundResource(R.drawable.btn_login);
        txtSignUp.setTextColor(Color.WHITE);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added.
        return true;
    }

    private void showInternalServerErrorMessage() {
        // The spinner is stopped first so that the error dialog is not hidden behind it.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        alertDialog = CommonDialogUtils.getAlertDialogWithOneButtonAndTitle(context, getResources()
                .getString(R.string.title_head_connection_error), getResources().getString(
                R.string.error_internal_server), getResources().getString(R.string.button_ok),
                null);
        alertDialog.show();

    }

    private void showAuthCommonErrorMessage() {
        // Used for any token status other than 200, 400 or 500, including a null status.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        alertDialog = CommonDialogUtils.getAlertDialogWithOneButtonAndTitle(context, getResources()
                .getString(R.string.title_head_authentication_error), getResources()
                .getString(R.string.error_for_all_unknown_authentication_failures),
                getResources().getString(R.string.button_ok), null);
        alertDialog.show();
    }

    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only the two views tagged in onCreate use this listener, so the tag is always one of
            // the two Integer constants.
            final int iTag = (Integer) view.getTag();
            switch (iTag) {
                case TAG_BTN_LOGIN:
                    btnLogin.setBackgroundResource(R.drawable.btn_login_active);

                    // The input is trimmed, so whitespace-only text counts as empty; the username
                    // is checked first, so when both fields are empty only the email alert is
                    // shown.
                    if (txtUname.getText() != null && !txtUname.getText().toString().trim().equals("")) {

                        if (txtPassword.getText() != null && !txtPassword.getText().toString().trim().equals("")) {

                            if (PhoneState.isNetworkAvailable(context)) {

                                // Only starts the token request; its outcome arrives later in
                                // onAPIAccessRecive.
                                initializeIDPLib(WSO2ConConstants.CLIENT_ID, WSO2ConConstants.CLIENT_SECRET);

                                // Shown after the request is started and left open until a later
                                // callback stops it.
                                progressDialog = ProgressDialog.show(LoginActivity.this, getResources().getString(
                                        R.string.dialog_authenticate), getResources().getString(
                                        R.string.dialog_please_wait), true);
                            } else {
                                // if Connection is not available show alert
                                CommonDialogUtils.stopProgressDialog(progressDialog);
                                CommonDialogUtils.showNetworkUnavailableMessage(LoginActivity.this);
                            }

                        } else {
                            showAlert("Please enter password", "Empty Field");
                        }
                    } else {
                        showAlert("Please enter email", "Empty Field");
                    }
                    break;
                case TAG_BTN_SIGN_UP:
                    txtSignUp.setTextColor(R.interpolator.mr_linear_out_slow_in);
                    Intent intentbrowser = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://register.example/user/register"));
                    // Opens the registration page in an external browser as a new task.
                    intentbrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentbrowser);
                    break;
            }
        }
    };
    /**
     * The retry dialogs below put "Retry" on the negative button and "Cancel" on the positive one,
     * so BUTTON_NEGATIVE restarts the sync and BUTTON_POSITIVE just closes the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // dismiss the alert
                    btnLogin.setBackgroundResource(R.drawable.btn_login);
                    dialog.dismiss();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    // retry loading data
                    loadData(true);
                    break;
            }
        }
    };

    private void initializeIDPLib(String CLIENT_KEY, String CLIENT_SECRET) {
        Log.e("", "initializeIDPLib");
        try {
            IdentityProxy.getInstance().init(
                    CLIENT_KEY,
                    CLIENT_SECRET,
                    URLEncoder.encode(
                            txtUname.getText().toString().trim().replace("@", "."), "UTF-8"),
                    URLEncoder.encode(txtPassword.getText().toString().trim(), "UTF-8"),
                    "https://gateway.example:8243/" + WSO2ConConstants.OAUTH_ENDPOINT,
                    this, getApplicationContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
        // Request codes tie each response to its handler: 304 login, 300 version, 309 user info
        // and 301 conference data. Results with any other code are ignored.
        if (requestCode == 300) {
            if (result != null) {
                Log.e("version", "res : " + result.toString());
            }
            manipulateVersionResponse(result);
        } else if (requestCode == 301) {
            manipulateDataResponse(result);
            if (result != null) {
                Log.e("data", "res : " + result.toString());
            }
        } else if (requestCode == 309) {
            manipulateUserInfoResponse(result);
            if (result != null) {
                Log.e("user info", "res : " + result.toString());
            }
        } else if (requestCode == 304) {
            manipulateLoginResponse(result);
            if (result != null) {
                Log.e("data", "res : " + result.toString());
            }
        }
    }

    public void loadData(final boolean isUpdate) {

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                showAlertSingle(getResources().getString(R.string.error_sync_failed_detail),
                        getResources().getString(R.string.error_heading_connection));

            }
        };
        // Replaces any previous spinner and stays open until manipulateDataResponse stops it at
        // the end of the chain, or until the network check below fails.
        progressDialog = CommonDialogUtils.showPrgressDialogWithoutCancel(this, getResources()
                .getString(R.string.dialog_fetching_data), getResources().getString(
                R.string.dialog_please_wait));

        if (PhoneState.isNetworkAvailable(context)) {
            // The trimmed username is appended to the user-info path; the 309 result goes to
            // manipulateUserInfoResponse, which then requests the data.
            Utilities.callSecuredAPI(this, WSO2ConConstants.USER_INFO_REG_ENDPOINT
                    + txtUname.getText().toString().trim(), "GET", null, this, 309);

        } else {
            // if Connection is not available show alert
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(this);
        }

    }

    /**
     * Login counts as successful only when status is exactly "200". With a null result both try
     * blocks catch the failure, state stays false, and the Server Error alert is shown.
     */
    public void manipulateLoginResponse(Map<String, String> result) {
        boolean state = false;
        try {
            if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("200")) {
                state = true;
            } else {
                state = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject responseObj = null;
        try {
            if (result.get("response") != null) {
                responseObj = new JSONObject(result.get("response"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // start data retrieve
        if (state) {
            // Success moves on to the version check (300) rather than straight to the data
            // download.
            if (PhoneState.isNetworkAvailable(context)) {
                // call if conditions satisfied
                Utilities.callSecuredAPI(this, WSO2ConConstants.VERSION_ENDPOINT, "GET", null, this, 300);
            } else {
                // if Connection is not available show alert
                CommonDialogUtils.stopProgressDialog(progressDialog);
                CommonDialogUtils.showNetworkUnavailableMessage(this);
            }

        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            try {
                // Message priority: the server's own "error" text, then the fixed 401 message,
                // then a generic server error.
                if (responseObj != null && responseObj.has("error")) {
                    showAlert(responseObj.getString("error"), "Login Error");
                } else {
                    if (result != null && !result.isEmpty() && result.get("status") != null
                            && result.get("status").equals("401")) {
                        showAlert("Unrecognized username or password, please try again",
                                "Authentication Failed");
                    } else {
                        showAlert("Server not responding, please try again", "Server Error");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showAlert("Server not responding, please try again", "Server Error");
            }

        }

    }

    /**
     * Only a status of "404" takes the retry branch; any other status, or none, leads to parsing.
     * The spinner is stopped after every path, including the catch.
     */
    public void manipulateDataResponse(Map<String, String> result) {
        try {
            if (result == null || result.get("status") == null
                    || !result.get("status").trim().equals("404")) {
                if (!result.get("response").equals(null)) {
                    // The parsed data is then read back through the SQLite helper, so the menu
                    // opens with the id of the latest stored conference.
                    parser.parseConferenceDataFromServer(result.get("response"), true, activity);
                    WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
                    Conference cn = helper.getLatestConference();
                    if (cn != null) {
                        Intent intent = new Intent(LoginActivity.this, MenuActivity.class);
                        intent.putExtra("from_activity_name", LoginActivity.class.getSimpleName());
                        intent.putExtra("conf_id", cn.getId());
                        startActivity(intent);
                    } else {
                        // No navigation happens here and no dialog is shown, so the user stays on
                        // the login screen.
                        Log.e(TAG, "latest con is null");
                    }
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("Connection failure");
                builder.setMessage(result.get("error"))
                        .setNegativeButton("Retry", dialogClickListener)
                        .setPositiveButton("Cancel", dialogClickListener).show();
            }
        } catch (Exception e) {

            // A parse failure or a missing response ends up here as well; with a null result the
            // dialog has no message.
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle("Connection failure");
            builder.setMessage(result == null ? null : result.get("error")).setNegativeButton("Retry", dialogClickListener)
                    .setPositiveButton("Cancel", dialogClickListener).show();
        }
        CommonDialogUtils.stopProgressDialog(progressDialog);
    }

    /**
     * Unlike the data handler this does not stop the spinner, because the chain continues with the
     * 301 data request.
     */
    public void manipulateUserInfoResponse(Map<String, String> result) {
        try {
            if (result == null || result.get("status") == null
                    || !result.get("status").trim().equals("404")) {
                // User details are parsed only when status is present and not "400"; the data
                // request below runs either way, so only a 404 or an exception halts the chain
                // here.
                if (!result.get("response").equals(null) && result.get("status") != null
                        && !result.get("status").trim().equals("400")) {
                    userParser.parseUserDetailsFromServer(result.get("response"), true, activity);
                }
                Utilities.callSecuredAPI(this, WSO2ConConstants.DATA_ENDPOINT, "GET", null, this,
                        301);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("Connection failure");
                builder.setMessage(result.get("error"))
                        .setNegativeButton("Retry", dialogClickListener)
                        .setPositiveButton("Cancel", dialogClickListener).show();
            }

        } catch (Exception e) {

            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle("Connection failure");
            builder.setMessage(result == null ? null : result.get("error")).setNegativeButton("Retry", dialogClickListener)
                    .setPositiveButton("Cancel", dialogClickListener).show();
            return;
        }
    }

    public void manipulateVersionResponse(Map<String, String> result) {
        // Stopped up front, because every branch either shows a dialog, opens the menu, or calls
        // loadData, which starts its own spinner.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        try {
            if (result != null && result.get("status") != null
                    && result.get("status").trim().equals("404")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("Connection failure");
                builder.setMessage(result.get("error"))
                        .setNegativeButton("Retry", dialogClickListener)
                        .setPositiveButton("Cancel", dialogClickListener).show();
            } else if (!result.get("response").equals(null)) {
                // The version is stored under "version" in this preferences file; the default of 0
                // makes any positive server version count as newer on the first sync.
                SharedPreferences mainPref = context.getSharedPreferences("com.miverex.wso2con.mobile",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mainPref.edit();
                StringBuffer buffer = new StringBuffer();
                buffer.append(result.get("response").trim());
                JSONArray jArrayversion = new JSONArray(buffer.toString());
                // Read once before the loop, and every array entry is compared against it.
                // Example: stored 3, response [{"versionNumber":"5"}] gives 5 > 3, so 5 is stored
                // and loadData runs; with "3" or lower the menu opens from local data.
                int oldVersion = mainPref.getInt("version", 0);
                if (jArrayversion.length() > 0) {
                    for (int i = 0; i < jArrayversion.length(); i++) {
                        JSONObject jObjectVersion = (JSONObject) jArrayversion.get(i);
                        if (jObjectVersion.has("versionNumber") && !jObjectVersion.isNull("versionNumber")) {
                            // versionNumber is accepted either as a numeric string, which is
                            // trimmed and parsed, or as a JSON integer; other types are skipped.
                            // An empty array leads to no navigation and no dialog.
                            if (jObjectVersion.get("versionNumber") instanceof String) {
                                int version = Integer.parseInt(jObjectVersion.getString(
                                        "versionNumber").trim());
                                if (version > oldVersion) {
                                    editor.putInt("version", version);
                                    editor.commit();
                                    loadData(true);
                                } else {
                                    WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
                                    Conference cn = helper.getLatestConference();
                                    if (cn != null) {
                                        Intent intent = new Intent(LoginActivity.this, MenuActivity.class);
                                        intent.putExtra("from_activity_name", LoginActivity.class.getSimpleName());
                                        intent.putExtra("conf_id", cn.getId());
                                        startActivity(intent);
                                    } else {
                                        Log.e(TAG, "latest con is null");
                                    }
                                }
                            } else if (jObjectVersion.get("versionNumber") instanceof Integer) {
                                int version = jObjectVersion.getInt("versionNumber");
                                if (version > oldVersion) {
                                    editor.putInt("version", version);
                                    editor.commit();
                                    loadData(true);
                                } else {
                                    WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
                                    Conference cn = helper.getLatestConference();
                                    if (cn != null) {
                                        Intent intent = new Intent(LoginActivity.this, MenuActivity.class);
                                        intent.putExtra("from_activity_name", LoginActivity.class.getSimpleName());
                                        intent.putExtra("conf_id", cn.getId());
                                        startActivity(intent);
                                    } else {
                                        Log.e(TAG, "latest con is null");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in parsing, including a null result or a non-numeric string, shows the
            // generic network message with the Retry option.
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle("Connection failure");
            builder.setMessage("Please check your network connection and try again")
                    .setNegativeButton("Retry", dialogClickListener)
                    .setPositiveButton("Cancel", dialogClickListener).show();
        }
    }

    @Override
    public void onAPIAccessRecive(String status) {
        if (status != null) {
            if (status.trim().equals("200")) {
                // The username is saved only after a 200 token status, before the login POST is
                // sent.
                SharedPreferences mainPref = getSharedPreferences(getResources().getString(
                        R.string.shared_pref_package), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mainPref.edit();
                editor.putString(getResources().getString(R.string.shared_pref_username),
                        txtUname.getText().toString().trim());
                editor.commit();
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("email", txtUname.getText().toString().trim());
                requestParams.put("password", txtPassword.getText().toString().trim());
                // The key is sent with a null value alongside the trimmed credentials.
                requestParams.put("gcmRegistrationId", null);
                if (PhoneState.isNetworkAvailable(context)) {
                    // POST result returns with code 304 to manipulateLoginResponse.
                    Utilities.callSecuredAPI(this, WSO2ConConstants.LOGIN_ENDPOINT, "POST",
                            requestParams, this, 304);
                } else {
                    CommonDialogUtils.stopProgressDialog(progressDialog);
                    CommonDialogUtils.showNetworkUnavailableMessage(this);
                }

            } else if (status.trim().equals("400")) {
                CommonDialogUtils.stopProgressDialog(progressDialog);
                // Passes dialogClickListener, so pressing the positive button also restores the
                // idle login drawable.
                alertDialog = CommonDialogUtils.getAlertDialogWithOneButtonAndTitle(context,
                        getResources().getString(R.string.title_head_authentication_error),
                        getResources().getString(R.string.error_authentication_failed), getResources()
                                .getString(R.string.button_ok), dialogClickListener);
                alertDialog.show();
            } else if (status.trim().equals("500")) {
                showInternalServerErrorMessage();
            } else {
                Log.e(TAG, "Status: " + status);
                showAuthCommonErrorMessage();
            }
        } else {
            // A null status is treated like any unrecognised status and shows the common
            // authentication error.
            Log.e(TAG, "The value of status is null in onAPIAccessRecive()");
            showAuthCommonErrorMessage();
        }
    }

}
