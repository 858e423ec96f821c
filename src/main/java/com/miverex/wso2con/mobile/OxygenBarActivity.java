/*
 * Shows the user's oxygen-bar meeting requests and lets them file new ones, switching on one
 * screen between a list view and a scheduling form. Each server call goes through
 * Utilities.callSecuredAPI with a request code, and onReceiveAPIResult routes the reply to the
 * handler for that code. Each handler stops the shared progress dialog and counts status "200" as
 * success, plus "400" for the list. A "401" clears preferences and starts LoginActivity. The list
 * is read back through the helper after the parser has processed the reply, and accept or cancel
 * replies edit the helper's rows and redraw. The form is filled from the details reply, which
 * builds the date-to-times table that the date and time spinners read.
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
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.wso2con.mobile.adapters.OxygenBarAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.OxygenBar;
import com.miverex.wso2con.mobile.models.User;
import com.miverex.wso2con.mobile.parsers.OxygenBarParser;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.proxy.MeetingAdapterCallBack;
import com.miverex.wso2con.mobile.util.CommonDialogUtils;
import com.miverex.wso2con.mobile.util.PhoneState;
import com.miverex.wso2con.mobile.util.Preference;
import com.miverex.wso2con.mobile.util.Utilities;
import com.miverex.wso2con.mobile.util.WSO2ConConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the APIResultCallBack for every request it starts, so all replies come back through
 * onReceiveAPIResult. It is also the callback handed to each OxygenBarAdapter, whose accept and
 * cancel calls start status updates.
 */
public class OxygenBarActivity extends Activity implements APIResultCallBack, MeetingAdapterCallBack {
    private Context context;
    private ImageView back_button;
    private RelativeLayout relayoutbottom, relayoutleft, relayoutright, btnPanel;

    private LinearLayout linNoMeetings;
    private TextView txtBottom;
    private Spinner spnCategories, spnDates, spnTime;
    private EditText txtComment;
    private ListView lvActualList;
    private RelativeLayout schedulelayout;

    private ArrayList<String> arrCategories, arrTime, arrDates;
    /**
     * Maps each date string to its time slots, in the order the details reply listed them. It is
     * filled only by manipulateMeetingDetailsResponse. setDates is the only place the date spinner
     * gets items, so the date listener cannot reach setTime before this map exists.
     */
    private HashMap<String, ArrayList<String>> mapDateTime;

    private Activity activity;
    /**
     * Shared by every request: each call replaces it with a new dialog, and each reply handler
     * stops whichever one is current.
     */
    private ProgressDialog progressDialog;
    private boolean gotCategories = false, gotDateTime = false;
    private static ArrayList<OxygenBar> alOxygenBarOjectArray = null;
    private OxygenBarAdapter initOxygenBarAdapter = null;
    /**
     * confID stays 0 when the launching intent has no conf_id, and getMyMeetings then fills it
     * from preferences. updatedMeetingId holds the id from the latest accept or cancel, and the
     * reply handlers apply the local change to whatever id is stored here when the reply arrives.
     */
    private int confID, updatedMeetingId;
    private String userEmail;

    /**
     * View tags that onClickListener_BUTTON_CLICKED switches on; the back arrow and its panel both
     * carry TAG_BTN_BACK.
     */
    private final int TAG_BTN_BACK = 0;
    private final int TAG_BTN_LEFT = 1;
    private final int TAG_BTN_RIGHT = 2;
    private final int TAG_BTN_SUBMIT = 3;

    private OxygenBarParser parser = null;
    private WSO2ConSQLiteHelper helper = null;

    /**
     * Wires each clickable view to the one shared listener through its tag, then opens on the
     * meetings list by calling getMyMeetings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxygen_bar);
        context = this;
        activity = this;

        Bundle bundle = this.getIntent().getExtras();

        // Without a conf_id extra, confID keeps its default of 0, which getMyMeetings treats as
        // not set.
        if (bundle != null && bundle.containsKey("conf_id")) {
            confID = bundle.getInt("conf_id");
        }

        helper = new WSO2ConSQLiteHelper(context);
        parser = new OxygenBarParser();

        SharedPreferences prefs = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        // userEmail is null if nothing is stored. It is passed as is to the analytics call and put
        // into the meetings URL. When there is no local user it also becomes the requester name
        // and email.
        userEmail = prefs.getString("email", null);

        Utilities.callSecuredAnalyticsAPI(context, this, userEmail, 16, "");

        relayoutbottom = (RelativeLayout) findViewById(R.id.relayoutbottom);
        relayoutbottom.setTag(TAG_BTN_SUBMIT);
        relayoutbottom.setOnClickListener(onClickListener_BUTTON_CLICKED);
        linNoMeetings = (LinearLayout) findViewById(R.id.linNoMeetings);
        txtBottom = (TextView) findViewById(R.id.txtBottom);
        lvActualList = (ListView) findViewById(R.id.listview);
        schedulelayout = (RelativeLayout) findViewById(R.id.schedule);

        txtComment = (EditText) findViewById(R.id.txtComment);

        spnCategories = (Spinner) findViewById(R.id.spnCategory);
        spnDates = (Spinner) findViewById(R.id.spnDate);
        spnTime = (Spinner) findViewById(R.id.spnTime);

        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
        relayoutleft.setTag(TAG_BTN_LEFT);
        relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);

        relayoutright = (RelativeLayout) findViewById(R.id.relayoutright);
        relayoutright.setTag(TAG_BTN_RIGHT);
        relayoutright.setOnClickListener(onClickListener_BUTTON_CLICKED);

        spnDates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Rebuilds the time list for the chosen date, which also enables or disables the
                // submit bar.
                setTime(spnDates.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        getMyMeetings();
    }

    /**
     * A null or empty list shows the no-meetings panel. Otherwise a fresh adapter is built on each
     * call, with this activity as its callback, so accept and cancel taps come back here.
     */
    private void displayMeetings(ArrayList<OxygenBar> result) {
        if(result != null){
            if(result.size() > 0){
                linNoMeetings.setVisibility(View.GONE);
                lvActualList.setVisibility(View.VISIBLE);

                initOxygenBarAdapter = new OxygenBarAdapter(context, activity, result);
                initOxygenBarAdapter.setCallback(this);
                lvActualList.setAdapter(initOxygenBarAdapter);
            }else{
                lvActualList.setVisibility(View.GONE);
                linNoMeetings.setVisibility(View.VISIBLE);
            }
        }else{
            lvActualList.setVisibility(View.GONE);
            linNoMeetings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a cancelable progress dialog, then issues a GET for the user's meetings with request
     * code 320. When offline it closes the dialog at once and shows the network message instead.
     */
    private void getMyMeetings() {
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            // Runs when the user dismisses the progress dialog: it shows the server error alert,
            // resets both tabs to the list look, hides the form and shows the list.
            public void onCancel(DialogInterface arg0) {
                //server not responding to request
                showAlert("Server not responding, please try again", "Server Error");
                relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                schedulelayout.setVisibility(View.GONE);
                lvActualList.setVisibility(View.VISIBLE);
            }
        };
        // The dialog is shown before the network check, so the offline branch has to stop it
        // itself.
        progressDialog = ProgressDialog.show(OxygenBarActivity.this, "Checking for updates", "Please wait", true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);

        if (PhoneState.isNetworkAvailable(context)) {
            // A zero confID is replaced by the stored conf_id preference, or by 11 when none is
            // stored. The value is kept in the field, so later calls reuse it.
            if(confID == 0){
                SharedPreferences prefs = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
                confID = prefs.getInt("conf_id", 11);
            }
            // With confID 11 and userEmail X, the path is conferences/11, then
            // MY_MEETINGS_ENDPOINT, then X/o2bar.
            String URL = "conferences/"+confID + WSO2ConConstants.MY_MEETINGS_ENDPOINT+userEmail+"/o2bar";

            Utilities.callSecuredAPI(OxygenBarActivity.this, URL, "GET", null, this, 320);
        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(OxygenBarActivity.this);
        }
    }

    /**
     * Fetches the categories and the date-to-times table that fill the scheduling form, using
     * request code 316. Its cancel listener leaves the form and returns to the list.
     */
    private void getMeetingDetails() {
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {
                //server not responding to request
                showAlert("Server not responding, please try again", "Server Error");
                relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                schedulelayout.setVisibility(View.GONE);
                lvActualList.setVisibility(View.VISIBLE);
            }
        };
        progressDialog = ProgressDialog.show(OxygenBarActivity.this, "Retrieving", "Please wait", true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);

        if (PhoneState.isNetworkAvailable(context)) {
            String URL = "conferences/" + confID + WSO2ConConstants.OXYGEN_BAR_DETAILS_ENDPOINT;

            Utilities.callSecuredAPI(OxygenBarActivity.this, URL, "GET", null, this, 316);
        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(OxygenBarActivity.this);
        }
    }

    /**
     * Dates appear in the order the server sent them. get(0) throws on an empty map, and the
     * caller's catch turns that into the server error alert.
     */
    private void setDates() {
        arrDates = new ArrayList<>(mapDateTime.keySet());
        spinSetter(spnDates, arrDates);
        // The first date's times are loaded directly, so the time spinner is filled without
        // waiting for the date spinner to report a selection.
        setTime(arrDates.get(0));
    }

    /**
     * Called from setDates and from the date listener. It copies the slots stored for key into
     * arrTime; a key whose stored list is null makes this copy throw.
     */
    private void setTime(String key) {
        arrTime = new ArrayList<>(mapDateTime.get(key));
        spinSetter(spnTime, arrTime);

        // An empty slot list disables the submit bar and changes its label, and any slot enables
        // it again. For {"d1":["t1"],"d2":[]}, choosing d2 shows "No time slots available", and
        // choosing d1 again restores "Schedule Now".
        if (arrTime.size() <= 0) {
            relayoutbottom.setEnabled(false);
            txtBottom.setText("No time slots available");
        } else {
            relayoutbottom.setEnabled(true);
            txtBottom.setText("Schedule Now");
        }
    }

    private void setCategories() {
        spinSetter(spnCategories, arrCategories);
    }

    /**
     * Each call builds a new adapter over the given list, which replaces the spinner's items.
     */
    private void spinSetter(Spinner spn, ArrayList<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn.setAdapter(adapter);
    }

    /**
     * Shared by the dialog cancel listeners and all reply handlers; OK only dismisses the alert.
     */
    public void showAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Handles request code 320. Status 200 hands the body to the parser and redraws the list.
     * Status 400 counts as success and shows the empty panel.
     */
    public void manipulateMeetingsResponse(Map<String, String> result) {
        boolean success = false;
        // The dialog is stopped before anything can throw, so it closes on every outcome.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        try {
            // A null result throws here inside the try. Like any status other than 200, 400 or
            // 401, it ends in the server error alert from finally.
            if (!result.isEmpty() && result.get("status") != null && (result.get("status").equals("200"))) {
                success = true;
                // A null response makes this call throw, and the catch turns that into the server
                // error alert.
                if (!(result.get("response").equals(null))) {
                    Log.e("O2Bar IN", ""+result.get("response").toString());

                    parser.parseMeetingsFromServer(result.get("response"), true, activity);
                }
                // Reads every row back through the helper, so the list shows what the helper holds
                // after parsing rather than the raw reply.
                ArrayList<OxygenBar> results = helper.getAllOxygenBars();
                displayMeetings(results);
            } else if (!result.isEmpty() && result.get("status") != null && (result.get("status").equals("400"))) {
                success = true;
                lvActualList.setVisibility(View.GONE);
                linNoMeetings.setVisibility(View.VISIBLE);
            } else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
                // On 401 the stored email and preferences are cleared and LoginActivity is
                // started. success stays false, so the server error alert is also shown on this
                // screen.
                success = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent intent = new Intent(OxygenBarActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
        } finally {
            // finally shows the alert for every outcome that did not set success, including 401
            // and thrown exceptions.
            if (!success) {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * Handles request code 316, whose body has the form
     * {"dates":{date:[times]},"categories":[...]}. A missing key or a value of the wrong type
     * throws into the catch and shows the server error alert. Unlike the list handler, this one
     * does not treat 400 as success.
     */
    public void manipulateMeetingDetailsResponse(Map<String, String> result) {
        boolean success = false;
        CommonDialogUtils.stopProgressDialog(progressDialog);
        try {
            if (!result.isEmpty() && result.get("status") != null && (result.get("status").equals("200"))) {
                success = true;
                if (!(result.get("response").equals(null))) {
                    Log.e("Date+Time IN", ""+result.get("response").toString());
                    JSONObject jsonObject = null;
                    JSONArray jsonArray = null;
                    jsonObject = new JSONObject(result.get("response"));
                    JSONObject objMap = jsonObject.getJSONObject("dates");
                    ArrayList<String> list = null;
                    // A LinkedHashMap keeps the dates in the order objMap.keys() yields them, and
                    // that order becomes the date spinner's order.
                    mapDateTime = new LinkedHashMap<>();

                    Iterator<String> keysItr = objMap.keys();
                    while(keysItr.hasNext()) {
                        String key = keysItr.next();
                        Object value = objMap.get(key);

                        // A value that is not an array leaves list unchanged, so that key is
                        // stored with the previous key's list, or with null if it is the first
                        // key.
                        if(value instanceof JSONArray) {
                            list = new ArrayList<>();
                            int len = ((JSONArray) value).length();
                            for(int i = 0; i < len; i++) {
                                // Each entry is kept in its toString form, so numbers in the array
                                // become text.
                                list.add(((JSONArray) value).get(i).toString());
                            }
                        }
                        mapDateTime.put(key, list);
                    }
                    Log.e("DT MAP: ",mapDateTime.toString());
                    // If this key is missing, the dates already parsed stay in mapDateTime, but
                    // neither spinner is refilled.
                    jsonArray = jsonObject.getJSONArray("categories");
                    arrCategories = new ArrayList<>();

                    int len = jsonArray.length();
                    for(int i = 0; i < len; i++) {
                        arrCategories.add(jsonArray.get(i).toString());
                    }
                    Log.e("arrCategories IN: ",arrCategories.toString());
                    // Categories are filled first, and setDates runs last because it also decides
                    // whether the submit bar is enabled.
                    setCategories();
                    setDates();
                }
            } else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
                success = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent intent = new Intent(OxygenBarActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
        } finally {
            if (!success) {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * Builds the POST body from the three spinners and the trimmed comment and sends it with
     * request code 317. Callers must make sure all three spinners have a selection, since
     * getSelectedItem() is dereferenced here.
     */
    private void scheduleMeeting() {
        User user = helper.getUser();
        Map<String, String> requestParams = new HashMap<String, String>();

        // With a stored user, the requester fields come from it. Otherwise userEmail fills both
        // name and email, and designation and company are sent empty. Both branches send the same
        // keys, so a new body field has to be added to both.
        if (user != null) {
            requestParams.put("requesterName", user.getName());
            requestParams.put("requesterEmail", user.getEmail());
            requestParams.put("requesterDesignation", user.getDesignation());
            requestParams.put("requesterCompany", user.getCompany());
            requestParams.put("date", spnDates.getSelectedItem().toString());
            requestParams.put("time", spnTime.getSelectedItem().toString());
            requestParams.put("status", "pending");
            requestParams.put("type", "o2bar");
            requestParams.put("category", spnCategories.getSelectedItem().toString());
            requestParams.put("conferenceId", String.valueOf(confID));
            requestParams.put("description", txtComment.getText().toString().trim());
        }else{
            requestParams.put("requesterName", userEmail);
            requestParams.put("requesterEmail", userEmail);
            requestParams.put("requesterDesignation", "");
            requestParams.put("requesterCompany", "");
            requestParams.put("date", spnDates.getSelectedItem().toString());
            requestParams.put("time", spnTime.getSelectedItem().toString());
            requestParams.put("status", "pending");
            requestParams.put("type", "o2bar");
            requestParams.put("category", spnCategories.getSelectedItem().toString());
            requestParams.put("conferenceId", String.valueOf(confID));
            requestParams.put("description", txtComment.getText().toString().trim());
        }

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {

                //server not responding to request
                showAlert("Server not responding, please try again", "Server Error");
            }
        };
        progressDialog = ProgressDialog.show(OxygenBarActivity.this, "Scheduling", "Please wait", true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);

        if (PhoneState.isNetworkAvailable(context)) {
            String URL = "conferences/" + confID + WSO2ConConstants.MEETING_SCHEDULE_ENDPOINT;

            Utilities.callSecuredAPI(OxygenBarActivity.this, URL, "POST", requestParams, this, 317);
        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(OxygenBarActivity.this);
        }
    }

    /**
     * Handles request code 317. Only 200 is success; it then returns the screen to the list and
     * calls getMyMeetings so the new request appears. Every other outcome, 401 included, shows the
     * server error alert.
     */
    public void manipulateMeetingScheduleResponse(Map<String, String> result) {
        boolean success = false;
        CommonDialogUtils.stopProgressDialog(progressDialog);
        try {
            if (!result.isEmpty() && result.get("status") != null && (result.get("status").equals("200"))) {
                success = true;
            } else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
                success = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent intent = new Intent(OxygenBarActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
        } finally {
            if (success) {
                Toast.makeText(context, "Your request has been sent", Toast.LENGTH_LONG).show();
                relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                schedulelayout.setVisibility(View.GONE);
                lvActualList.setVisibility(View.VISIBLE);
                // Fetching again opens a new progress dialog; the previous one was already stopped
                // at the top of this method.
                getMyMeetings();
            } else {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * Handles request code 319. On 200 the row for updatedMeetingId is deleted through the helper
     * and the list is redrawn from the helper, without asking the server again.
     */
    public void manipulateMeetingCancelResponse(Map<String, String> result) {
        boolean success = false;
        CommonDialogUtils.stopProgressDialog(progressDialog);
        try {
            if (!result.isEmpty() && result.get("status") != null && (result.get("status").equals("200"))) {
                success = true;
            } else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
                success = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent intent = new Intent(OxygenBarActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
        } finally {
            if (success) {
                Toast.makeText(context, "Request canceled", Toast.LENGTH_LONG).show();
                helper.deleteOxygenBar(updatedMeetingId);
                displayMeetings(helper.getAllOxygenBars());
            } else {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * Handles request code 318. On 200 the row for updatedMeetingId is marked accepted through the
     * helper and the list is redrawn from the helper alone.
     */
    public void manipulateMeetingAcceptResponse(Map<String, String> result) {
        boolean success = false;
        CommonDialogUtils.stopProgressDialog(progressDialog);
        try {
            if (!result.isEmpty() && result.get("status") != null && (result.get("status").equals("200"))) {
                success = true;
            } else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
                success = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent intent = new Intent(OxygenBarActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
        } finally {
            if (success) {
                Toast.makeText(context, "Request accepted", Toast.LENGTH_LONG).show();
                helper.updateOxygenBarStatus(updatedMeetingId, "accepted");
                displayMeetings(helper.getAllOxygenBars());
            } else {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    public void goback() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        this.finish();
    }

    /**
     * Resets the back arrow to its normal icon, undoing the active icon set when it was tapped.
     */
    @Override
    protected void onResume() {
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    /**
     * Returning true without adding items leaves the options menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * One listener serves back, both tabs and submit. It reads the Integer tag each view was given
     * in onCreate, so a view without a tag would throw on the unboxing cast.
     */
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int iTag = (Integer) v.getTag();
            switch (iTag) {
                case TAG_BTN_BACK:
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;
                // List tab: highlights the left tab, hides the form and fetches again. Whether the
                // list or the empty panel shows is then set by the reply handler.
                case TAG_BTN_LEFT:
                    relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                    relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                    schedulelayout.setVisibility(View.GONE);
                    getMyMeetings();
                    break;
                // Form tab: swaps the highlight, hides both list views, clears the comment, and
                // reloads categories and slots from the server on each opening.
                case TAG_BTN_RIGHT:
                    relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                    relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                    lvActualList.setVisibility(View.GONE);
                    linNoMeetings.setVisibility(View.GONE);
                    schedulelayout.setVisibility(View.VISIBLE);
                    txtComment.setText("");
                    getMeetingDetails();
                    break;
                case TAG_BTN_SUBMIT:
                    // Nothing is sent until a date, a time and a category can be chosen.
                    if (spnDates.getSelectedItem() != null && spnTime.getSelectedItem() != null
                            && spnCategories.getSelectedItem() != null) {
                        scheduleMeeting();
                    }
                    break;
            }
        }
    };

    /**
     * Routes each reply by the code given to callSecuredAPI: 316 details, 317 schedule, 318
     * accept, 319 cancel, 320 list. The null check guards only the log line, so the handler also
     * runs for a null result and reports it through its catch.
     */
    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
        if(requestCode == 316){
            if (result != null)
                Log.e("version", "res : " + result.toString());
                manipulateMeetingDetailsResponse(result);
        }
        if(requestCode == 317){
            if (result != null)
                Log.e("version", "res : " + result.toString());
                manipulateMeetingScheduleResponse(result);
        }
        if(requestCode == 318){
            if (result != null)
                Log.e("version", "res : " + result.toString());
                manipulateMeetingAcceptResponse(result);
        }
        if(requestCode == 319){
            if (result != null)
                Log.e("version", "res : " + result.toString());
                manipulateMeetingCancelResponse(result);
        }
        if(requestCode == 320){
            if (result != null)
                Log.e("version", "res : " + result.toString());
                manipulateMeetingsResponse(result);
        }
    }

    /**
     * Called by the adapter for an accept tap. It stores the id for the reply handler, then sends
     * a PUT to the accepted status path with request code 318; the id goes both in the URL and in
     * the meetingId body field.
     */
    @Override
    public void accept(int meetingId) {
        updatedMeetingId = meetingId;
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("meetingId", String.valueOf(meetingId));

        // For confID 11 and meetingId 42, the path is
        // conferences/11/meetings/requests/42/update/accepted/o2bar.
        String URL = "conferences/"+confID + "/meetings/requests/"+meetingId+"/update/accepted/o2bar";

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {

                //server not responding to request
                showAlert("Server not responding, please try again", "Server Error");
            }
        };
        progressDialog = ProgressDialog.show(OxygenBarActivity.this, "Updating", "Please wait", true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);

        if (PhoneState.isNetworkAvailable(context)) {
            Utilities.callSecuredAPI(OxygenBarActivity.this, URL, "PUT", requestParams, this, 318);
        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(OxygenBarActivity.this);
        }
    }

    /**
     * Asks for confirmation first. Only YES stores the id and sends a PUT to the canceled status
     * path with request code 319, with the meeting's date and time in the body; NO just closes the
     * dialog.
     */
    @Override
    public void cancel(final int meetingId, final String date, final String time) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure?");
        builder.setTitle("Cancel request");
        builder.setCancelable(true);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // The id is stored only after YES, so answering NO leaves any earlier value
                // unchanged.
                updatedMeetingId = meetingId;
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("date", date);
                requestParams.put("time", time);

                String URL = "conferences/" + confID + "/meetings/requests/" + meetingId + "/update/canceled/o2bar";

                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface arg0) {

                        //server not responding to request
                        showAlert("Server not responding, please try again", "Server Error");
                    }
                };
                progressDialog = ProgressDialog.show(OxygenBarActivity.this, "Updating", "Please wait", true);
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(cancelListener);

                if (PhoneState.isNetworkAvailable(context)) {
                    // The activity is named explicitly because this runs inside an anonymous click
                    // listener, where this would refer to the listener.
                    Utilities.callSecuredAPI(OxygenBarActivity.this, URL, "PUT", requestParams, OxygenBarActivity.this, 319);
                } else {
                    CommonDialogUtils.stopProgressDialog(progressDialog);
                    CommonDialogUtils.showNetworkUnavailableMessage(OxygenBarActivity.this);
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
