/*
 * Collects conference feedback. The locally stored questions are listed through CFQAdapter beside
 * a comment box, and the left panel submits everything to the server. submitFeedback packs the
 * comment and each question's rating into a list under the key cfq, shows a cancellable progress
 * dialog and POSTs to the conference's user feedback endpoint with request code 310. The reply
 * reaches onReceiveAPIResult, which passes it to manipulateSubmitResponse to close the dialog and
 * report the outcome. A 401 reply clears stored preferences and opens the login screen.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miverex.wso2con.mobile.adapters.CFQAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.ConferenceFeedbackQuestion;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.CommonDialogUtils;
import com.miverex.wso2con.mobile.util.PhoneState;
import com.miverex.wso2con.mobile.util.Preference;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CFQActivity extends Activity implements APIResultCallBack {

    private ListView lvActualList;
    public CFQAdapter initCFQAdapter;
    /**
     * Static, so each load replaces the list shared by all instances of this screen.
     */
    public static ArrayList<ConferenceFeedbackQuestion> alCFQObjectArray;
    private Activity activity;
    private Context context;

    private RelativeLayout btnPanel, relayoutleft;
    private EditText txtComment;

    /**
     * Stays 0 without a conf_id extra, and forms part of the submit endpoint path.
     */
    private int confID;

    /**
     * The saved email, or null if none was stored. It is used both for analytics and in the submit
     * path.
     */
    private String user;

    private ImageView back_button;

    private final int
            TAG_BTN_BACK = 0, TAG_BTN_SUBMIT = 1;

    /**
     * Created by each submit and closed when the reply arrives or when no network is found.
     */
    private ProgressDialog progressDialog;

    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int iTag = (Integer) v.getTag();

            switch (iTag) {
                case TAG_BTN_BACK:
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;

                case TAG_BTN_SUBMIT:
                    submitFeedback();
                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfq);
        this.context = this;
        this.activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("conf_id")) {
                confID = extras.getInt("conf_id");
            }
        }

        SharedPreferences somePrefs = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        user = somePrefs.getString("email", null);

        Utilities.callSecuredAnalyticsAPI(context, this, user, 4, "");

        lvActualList = (ListView) findViewById(R.id.listview);

        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
        relayoutleft.setTag(TAG_BTN_SUBMIT);
        relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);

        txtComment = (EditText) findViewById(R.id.txtComment);

        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
        // With no stored questions the list gets no adapter, which the submit loop checks for.
        alCFQObjectArray = helper.getAllCFQs();
        if((alCFQObjectArray).size() > 0) {
            displayCFQs(alCFQObjectArray);
        }
    }

    public void goback() {
        finish();
    }

    private void displayCFQs(ArrayList<ConferenceFeedbackQuestion> result) {
        lvActualList.setVisibility(View.VISIBLE);
        initCFQAdapter = new CFQAdapter(context, activity, result);
        lvActualList.setAdapter(initCFQAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

    @Override
    protected void onResume() {
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Only a status of "200" counts as success and shows the thank-you toast. A "401" shows a
     * session message, clears the saved email and all preferences and opens LoginActivity; because
     * state stays false, the finally block then also shows the server error alert. A null result
     * makes isEmpty throw, and the catch turns that into the same alert.
     */
    public void manipulateSubmitResponse(Map<String, String> result) {
        // Closes the dialog opened by submitFeedback before any message appears.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        boolean state = false;
        try {
            if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("200")) {
                state = true;
            } else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
                state = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();

                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);

                Intent intent = new Intent(CFQActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                state = false;
            }

        } catch (Exception e) {
            state = false;
            e.printStackTrace();
        } finally {
            if (state) {
                Toast.makeText(context, "Thank you for your feedback",
                        Toast.LENGTH_LONG).show();
            } else {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * Builds the same cfq payload as submitFeedback but only logs it as JSON; nothing is sent and
     * nothing is shown to the user.
     */
    public void buildMapResponse(){
        Map<String, String> requestParams1;
        ArrayList<Map<String, String>> arrL = new ArrayList<Map<String, String>>();

        String id = "questionId";
        String qst = "rating";
        requestParams1 = new HashMap<String, String>();
        requestParams1.put(id,"1");
        requestParams1.put(qst,txtComment.getText().toString().trim());
        arrL.add(requestParams1);

        ConferenceFeedbackQuestion cfq;
        // With no stored questions the list has no adapter, and only the comment goes in.
        for ( int i = 0; lvActualList.getAdapter() != null && i < lvActualList.getAdapter().getCount(); i++) {
            cfq = (ConferenceFeedbackQuestion) lvActualList.getItemAtPosition(i);
            requestParams1 = new HashMap<String, String>();
            requestParams1.put(id, String.valueOf(cfq.getId()));
            requestParams1.put(qst,String.valueOf(cfq.getRating()));
            arrL.add(requestParams1);
        }

        new JSONArray(arrL);
        Map<String, ArrayList<Map<String, String>>> jmap = new HashMap<>();
        jmap.put("cfq", arrL);

        // JSONObject converts the nested map of lists of maps, so the log line holds the whole
        // payload.
        JSONObject obj = new JSONObject(jmap);
        Log.e("buildMapResponse arrL: ", obj.toString());
    }

    /**
     * The first entry always uses question id "1" with the trimmed comment as its rating. For
     * example, comment Great with questions 5 and 6 rated 4 and 3 gives cfq: [{questionId 1,
     * rating Great}, {questionId 5, rating 4}, {questionId 6, rating 3}].
     */
    public void submitFeedback(){

        Map<String, String> requestParams1;
        ArrayList<Map<String, String>> arrL = new ArrayList<Map<String, String>>();

        String id = "questionId";
        String qst = "rating";
        requestParams1 = new HashMap<String, String>();
        requestParams1.put(id,"1");
        requestParams1.put(qst,txtComment.getText().toString().trim());
        arrL.add(requestParams1);

        ConferenceFeedbackQuestion cfq;
        // Each row adds its question's id and current rating, both as strings.
        // With no stored questions the list has no adapter, and only the comment goes in.
        for ( int i = 0; lvActualList.getAdapter() != null && i < lvActualList.getAdapter().getCount(); i++) {
            // Ratings are read from the question objects the adapter holds at the moment Submit is
            // pressed.
            cfq = (ConferenceFeedbackQuestion) lvActualList.getItemAtPosition(i);
            requestParams1 = new HashMap<String, String>();
            requestParams1.put(id, String.valueOf(cfq.getId()));
            requestParams1.put(qst,String.valueOf(cfq.getRating()));
            arrL.add(requestParams1);
        }

        Map<String, ArrayList<Map<String, String>>> requestParams = new HashMap<String, ArrayList<Map<String, String>>>();
        requestParams.put("cfq", arrL);

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

                // Cancelling the dialog does not cancel the request here; it only shows the error
                // alert.
                showAlert("Server not responding, please try again", "Server Error");

            }

        };

        // The dialog opens before the network check, and the no-network branch closes it again at
        // once.
        progressDialog = ProgressDialog.show(CFQActivity.this, "Submitting",
                "Please wait", true);

        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);

        if (PhoneState.isNetworkAvailable(context)) {

            // The path is conference/ + confID + /user/ + the saved email + /feedback, so confID 7
            // gives conference/7/user/ followed by the email and /feedback. Request code 310
            // routes the reply to manipulateSubmitResponse.
            Utilities.callSecuredAPISpecial(CFQActivity.this, "conference/" + confID + "/user/" + user + "/feedback", "POST", requestParams, this, 310);


        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(CFQActivity.this);
        }
    }

    /**
     * Builds a cancellable dialog whose single OK button just dismisses it.
     */
    public void showAlert(String message,String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
        // Only request code 310, the feedback submit, is handled; every other code is ignored.
        switch (requestCode) {
            case 310:
                if (result != null) {
                    // The reply is logged only when present, but a null result still goes on to
                    // manipulateSubmitResponse.
                    Log.e("version", "res : " + result.toString());
                }
                manipulateSubmitResponse(result);
                break;
        }

    }
}
