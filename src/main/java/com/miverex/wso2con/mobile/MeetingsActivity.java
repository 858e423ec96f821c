/*
 * Shows the signed-in user's meetings for one conference and lets them request, accept or cancel
 * meetings through a secured REST API. onCreate finds the conference id in the intent extras,
 * connects every button to one click listener that switches on view tags, and loads the meeting
 * list right away. Each network action opens a cancellable progress dialog and calls
 * Utilities.callSecuredAPI with a request code. onReceiveAPIResult uses that code to pass the
 * reply to a manipulate...Response handler. The handler closes the dialog and checks the "status"
 * entry, then refreshes the view from the local database, sends the user to LoginActivity on 401,
 * or shows the server-error alert. The progressDialog and updatedMeetingId fields are shared
 * between a request and its handler, and each new request overwrites them.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.miverex.wso2con.mobile.adapters.MeetingAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Meeting;
import com.miverex.wso2con.mobile.models.User;
import com.miverex.wso2con.mobile.parsers.MeetingParser;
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
 * Activity class which handles getting meeting details, schedule meetings and user interactions in
 * My Meetings
 */

public class MeetingsActivity extends Activity implements APIResultCallBack, MeetingAdapterCallBack {

    /**
     * Both context and activity hold this instance once onCreate has run; dialogs, adapters and
     * preference lookups use them.
     */
    private Context context;
    private Activity activity;
    /**
     * Holds whichever progress dialog the latest request opened. Every response handler stops the
     * dialog held here, so a second request started before the first returns replaces the
     * reference.
     */
    private ProgressDialog progressDialog;
    /**
     * Hidden while the schedule form is shown; displayMeetings decides whether it or the
     * no-meetings panel is visible.
     */
    private ListView lvActualList;

    /**
     * These panels and the back icon get a TAG_BTN_* value in onCreate, and the shared click
     * listener reads it back.
     */
    private RelativeLayout btnPanel;
    private RelativeLayout relayoutleft;
    private RelativeLayout relayoutright;
    private RelativeLayout relayoutbottom;
    private RelativeLayout schedulelayout;
    private ImageView back_button;
    private TextView txtBottom;
    private LinearLayout linNoMeetings;
    private EditText txtComment;

    private boolean gotCategories;
    private boolean gotDateTime;
    private Spinner spnCategories;
    private Spinner spnDates;
    private Spinner spnTime;

    // tag constants
    private final int TAG_BTN_BACK = 0;
    /**
     * The tags are final ints with constant initialisers, which lets them serve as case labels in
     * the click listener's switch; each value must stay distinct.
     */
    private final int TAG_BTN_LEFT = 1;
    private final int TAG_BTN_RIGHT = 2;
    private final int TAG_BTN_SUBMIT = 3;

    /**
     * Both are created in onCreate. The helper is the local store that displayMeetings reads from
     * after every successful refresh, accept or cancel.
     */
    private MeetingParser parser = null;
    private WSO2ConSQLiteHelper helper = null;


    /**
     * Maps each date string to its list of time strings. It is rebuilt as a LinkedHashMap on every
     * details reply, so iterating its keys gives them in insertion order.
     */
    private HashMap<String, ArrayList<String>> mapDateTime;
    private ArrayList<String> arrDates;
    private ArrayList<String> arrTime;
    private ArrayList<String> arrCategories;

    /**
     * Replaced by a new adapter each time displayMeetings receives a non-empty list.
     */
    private MeetingAdapter initMeetingAdapter = null;
    private static ArrayList<Meeting> alMeetingOjectArray = null;

    /**
     * Read from the "email" preference in onCreate and null if none was stored. It is used in the
     * my-meetings URL and as requester name and email when no user profile exists.
     */
    private String userEmail;
    /**
     * Set by accept() and by the YES branch of cancel() before their request goes out; the accept
     * and cancel handlers read it to update or delete the matching local row.
     */
    private int updatedMeetingId;
    /**
     * Stays 0 when the intent carries no "conf_id"; getMyMeetings then replaces it with the stored
     * preference value.
     */
    private int confID;

    /**
     * This is the real place to implement this activity. All the required initialization and
     * subscription of views are done here
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetings);
        context = this;
        activity = this;
        // A missing bundle or missing "conf_id" key leaves confID at 0 for getMyMeetings to
        // resolve.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("conf_id")) {
                confID = bundle.getInt("conf_id");
            }
        }
        helper = new WSO2ConSQLiteHelper(context);
        parser = new MeetingParser();
        // Uses the same preference file that getMyMeetings reads for its conf_id fallback.
        SharedPreferences preferences = activity.getSharedPreferences("com.miverex.wso2con.mobile",
                Context.MODE_PRIVATE);
        userEmail = preferences.getString("email", null);

        // Runs before any view is looked up, and this activity is passed as the result callback.
        Utilities.callSecuredAnalyticsAPI(context, this, userEmail, 9, "");
        relayoutbottom = (RelativeLayout) findViewById(R.id.relayoutbottom);
        // Every clickable view gets its tag before the shared listener is attached, because the
        // listener casts the tag to Integer and a view without one would throw there.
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

        // Choosing a date refills the time spinner from mapDateTime, so the times shown always
        // belong to the selected date.
        spnDates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                setTime(spnDates.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // get my meetings details, display with adapter if exists in the DB
        getMyMeetings();
    }

    /**
     * This method is used to set the MeetingAdapter to ListView and display the results
     *
     * @param result
     */

    private void displayMeetings(ArrayList<Meeting> result) {
        // A null list and an empty list both show the no-meetings panel.
        if(result != null){
            if (result.size() > 0) {
                linNoMeetings.setVisibility(View.GONE);
                lvActualList.setVisibility(View.VISIBLE);
                // A fresh adapter is built for each display, and this activity is registered as
                // its callback so that the row actions reach accept() and cancel().
                initMeetingAdapter = new MeetingAdapter(context, activity, result);
                initMeetingAdapter.setCallback(MeetingsActivity.this);
                lvActualList.setAdapter(initMeetingAdapter);
            } else {
                lvActualList.setVisibility(View.GONE);
                linNoMeetings.setVisibility(View.VISIBLE);
            }
        }else{
            lvActualList.setVisibility(View.GONE);
            linNoMeetings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * this is to show a spinner aka progress bar and initiate a network call for getting meetings of
     * the logged in user for the selected event
     */

    private void getMyMeetings() {
        // Cancelling the progress dialog (back key) only shows the error and resets the tab
        // colours, left orange and right green, and the list view. It does nothing to the request
        // itself, so a late reply can still reach the handler.
        OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                showAlert("Server not responding, please try again", "Server Error");
                relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                schedulelayout.setVisibility(View.GONE);
                lvActualList.setVisibility(View.VISIBLE);
            }
        };

        // The dialog opens before the network check, which is why the offline branch must stop it
        // again.
        progressDialog = ProgressDialog.show(this, "Checking for updates", "Please wait", true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);
        if (PhoneState.isNetworkAvailable(context)) {
            // A confID of 0 means no id came with the intent. The stored "conf_id" preference is
            // used instead, defaulting to 11 when nothing is stored. This fallback only runs when
            // the network is available.
            if (confID == 0) {
                SharedPreferences preferences = activity.getSharedPreferences(
                        "com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
                confID = preferences.getInt("conf_id", 11);
            }
            Utilities.callSecuredAPI(this, "conferences/"
                    + confID
                    + WSO2ConConstants.MY_MEETINGS_ENDPOINT + userEmail + "/sales", "GET", null, this, 320);
        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(this);
        }
    }

    /**
     * this is to show a spinner aka progress bar and initiate a network call for getting meeting details
     * as Date, Time and Categories
     */

    private void getMeetingDetails() {
        // Same cancel handling as getMyMeetings: the schedule form is hidden and the list is shown
        // again.
        OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                showAlert("Server not responding, please try again", "Server Error");
                relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                schedulelayout.setVisibility(View.GONE);
                lvActualList.setVisibility(View.VISIBLE);
            }
        };

        progressDialog = ProgressDialog.show(this, "Retrieving", "Please wait", true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);
        if (PhoneState.isNetworkAvailable(context)) {
            // confID is used as it stands here, because the fallback only exists in getMyMeetings.
            // Request code 316 sends the reply to manipulateMeetingDetailsResponse, which fills
            // the spinners.
            Utilities.callSecuredAPI(this, "conferences/"
                    + confID
                    + WSO2ConConstants.MEETING_DETAILS_ENDPOINT, "GET", null, this, 316);
        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(this);
        }
    }

    /**
     * sets the date data fetched from getMeetingsDetails() to the spinner
     */

    private void setDates() {
        // Dates appear in the order the server sent them. An empty map makes get(0) throw, and the
        // caller's catch turns that into the server alert.
        arrDates = new ArrayList<String>(mapDateTime.keySet());
        spinSetter(spnDates, arrDates);
        // Loads the first date's times at once, so the time spinner and the submit button state
        // match the initial date selection.
        setTime(arrDates.get(0));
    }

    /**
     * sets the time data fetched from getMeetingsDetails() to the spinner
     */

    private void setTime(String key) {
        // Copies the time list for the given date. An unknown key makes get return null and the
        // copy throw.
        arrTime = new ArrayList<String>(mapDateTime.get(key));
        spinSetter(spnTime, arrTime);
        // For example, ["09:00","09:30"] gives two slots and enables submit with "Schedule Now".
        // An empty array disables the submit panel so its clicks never reach the listener.
        if(arrTime.size() > 0){
            relayoutbottom.setEnabled(true);
            txtBottom.setText("Schedule Now");
        }else{
            relayoutbottom.setEnabled(false);
            txtBottom.setText("No time slots available");
        }
    }

    /**
     * sets the categories data fetched from getMeetingsDetails() to the spinner
     */

    private void setCategories() {
        // Relies on arrCategories having been rebuilt just before by
        // manipulateMeetingDetailsResponse.
        spinSetter(spnCategories, arrCategories);
    }

    /**
     * this is the common spinner adapter setter to avoid repetition
     *
     * @param spin
     * @param al input arraylist
     */

    private void spinSetter(Spinner spin, ArrayList<String> al) {
        // A new adapter is set on every call, so the spinner's selection goes back to its first
        // item whenever the list is reloaded.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.spinner_item, al);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
    }

    /**
     * Potential alert dialog used for errors, infos, and other common dialog utility
     *
     * @param message
     * @param title
     */
    public void showAlert(String message, String title) {
        // All failure paths in this activity end here. OK simply dismisses, and the back key can
        // also dismiss because the dialog is cancelable.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }

        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * validates and collects the response of getMyMeetings() and sets to the ListView if succeed
     *
     * @param result
     */
    public void manipulateMeetingsResponse(Map<String, String> result) {
        // The dialog is stopped first so it disappears whichever branch runs below, including when
        // an exception is thrown.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        // state decides whether the finally block shows the server alert. The 401 branch leaves it
        // false, so session expiry shows the toast, starts LoginActivity and also shows the alert.
        // A null result throws on isEmpty and ends in the alert too.
        boolean state = false;
        try {
            // The status is compared as the text "200", not as a number.
            if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("200")) {
                state = true;
                // A missing "response" entry makes this line throw, and the catch turns that into
                // the alert. The list shown next is read back from the helper, not taken straight
                // from the reply.
                if (!(result.get("response").equals(null))) {
                    Log.e("Meetings IN", "" + result.get("response").toString());
                    parser.parseMeetingsFromServer(result.get("response"), true, activity);
                }
                displayMeetings(helper.getAllMeetings());

            } else if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("400")) {
                state = true;
                lvActualList.setVisibility(View.GONE);
                linNoMeetings.setVisibility(View.VISIBLE);
            } else if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("401")) {
                state = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                state = false;
            }
        } catch (Exception e) {
            state = false;
            e.printStackTrace();
        } finally {
            if (!state) {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * validates and collects the response of getMeetingDetails() and sets to the spinners if succeed
     *
     * @param result
     */
    public void manipulateMeetingDetailsResponse(Map<String, String> result) {
        // Any status other than 200 or 401, including 400, ends in the server alert.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        boolean state = false;
        try {
            if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("200")) {
                state = true;
                if (!(result.get("response").equals(null))) {
                    ArrayList<String> arrList = null;
                    Log.e("Date+Time IN", "" + result.get("response").toString());
                    // Expected shape, for example
                    // {"dates":{"Mon":["09:00","09:30"],"Tue":[]},"categories":["A","B"]}. That
                    // gives mapDateTime {Mon=[09:00,09:30], Tue=[]} and arrCategories [A,B], and
                    // the spinners then show Mon with two times.
                    JSONObject jObj = new JSONObject(result.get("response"));
                    JSONObject obj = jObj.getJSONObject("dates");
                    // A new map for each reply drops any dates from an earlier fetch. Its keys
                    // come in the order returned by obj.keys().
                    mapDateTime = new LinkedHashMap<String, ArrayList<String>>();
                    Iterator<String> keysItr = obj.keys();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        Object value = obj.get(key);
                        if (value instanceof JSONArray) {
                            arrList = new ArrayList<String>();
                            int len = ((JSONArray) value).length();
                            for (int i = 0; i < len; i++) {
                                // Each time element is stored through toString, so a number in the
                                // array becomes its text form.
                                arrList.add(((JSONArray) value).get(i).toString());
                            }
                        }
                        mapDateTime.put(key, arrList);
                    }

                    Log.e("DT MAP: ", mapDateTime.toString());
                    // getJSONArray throws when "categories" is missing. mapDateTime has already
                    // been replaced at that point, but the spinners are left as they were.
                    JSONArray jArr = jObj.getJSONArray("categories");
                    arrCategories = new ArrayList<String>();
                    int len = jArr.length();
                    for (int i = 0; i < len; i++) {
                        arrCategories.add(jArr.get(i).toString());
                    }
                    Log.e("arrCategories IN: ", arrCategories.toString());
                    // Categories are filled before dates. If the "dates" object is empty, setDates
                    // throws after the category spinner has already been updated.
                    setCategories();
                    setDates();
                }
            } else if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("401")) {
                state = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                state = false;
            }
        } catch (Exception e) {
            state = false;
            e.printStackTrace();
        } finally {
            if (!state) {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * this is to show a spinner aka progress bar and initiate a network call for schedule a meeting
     * by given details
     */

    private void scheduleMeeting() {
        // With a stored user profile, the requester fields come from it. Otherwise the email
        // stands in for both name and email, and designation and company are sent empty.
        User user = helper.getUser();
        Map<String, String> postDataParams = new HashMap<String, String>();
        if (user != null) {
            postDataParams.put("requesterName", user.getName());
            postDataParams.put("requesterEmail", user.getEmail());
            postDataParams.put("requesterDesignation", user.getDesignation());
            postDataParams.put("requesterCompany", user.getCompany());
            // getSelectedItem is non-null here because the submit branch of the click listener
            // checks all three spinners before calling this method.
            postDataParams.put("date", spnDates.getSelectedItem().toString());
            postDataParams.put("time", spnTime.getSelectedItem().toString());
            // Every request is sent with status "pending" and type "sales".
            postDataParams.put("status", "pending");
            postDataParams.put("type", "sales");
            postDataParams.put("category", spnCategories.getSelectedItem().toString());
            // The conference id goes both in the body and in the URL path below.
            postDataParams.put("conferenceId", String.valueOf(confID));
            postDataParams.put("description", txtComment.getText().toString().trim());
        } else {
            postDataParams.put("requesterName", userEmail);
            postDataParams.put("requesterEmail", userEmail);
            postDataParams.put("requesterDesignation", "");
            postDataParams.put("requesterCompany", "");
            postDataParams.put("date", spnDates.getSelectedItem().toString());
            postDataParams.put("time", spnTime.getSelectedItem().toString());
            postDataParams.put("status", "pending");
            postDataParams.put("type", "sales");
            postDataParams.put("category", spnCategories.getSelectedItem().toString());
            postDataParams.put("conferenceId", String.valueOf(confID));
            postDataParams.put("description", txtComment.getText().toString().trim());
        }

        // Cancelling only shows the alert; the schedule form stays open with its choices.
        OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                showAlert("Server not responding, please try again", "Server Error");
            }
        };

        progressDialog = ProgressDialog.show(this, "Scheduling", "Please wait", true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);
        if (PhoneState.isNetworkAvailable(context)) {
            // Request code 317 sends the reply to manipulateMeetingScheduleResponse.
            Utilities.callSecuredAPI(this, "conferences/"
                    + confID
                    + WSO2ConConstants.MEETING_SCHEDULE_ENDPOINT, "POST", postDataParams, this, 317);
        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(this);
        }
    }

    /**
     * validates and collects the response of scheduleMeeting() and makes a new call getMyMeetings() and displays a toast message succeed
     *
     * @param result
     */
    public void manipulateMeetingScheduleResponse(Map<String, String> result) {
        // Only the status is checked; the body of a successful reply is not read.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        boolean state = false;
        try {
            if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("200")) {
                state = true;

            } else if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("401")) {
                state = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                state = false;
            }
        } catch (Exception e) {
            state = false;
            e.printStackTrace();
        } finally {
            // On success the view switches back to the list tab and getMyMeetings reloads from the
            // server. That opens a new progress dialog in the field that was just stopped above.
            if (state) {
                Toast.makeText(context, "Your meeting request has been sent", Toast.LENGTH_LONG).show();
                relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                schedulelayout.setVisibility(View.GONE);
                lvActualList.setVisibility(View.VISIBLE);
                getMyMeetings();
            } else {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * validates the response of cancel(), removes the meeting from the DB, refreshes the list and displays a toast message if succeed
     *
     * @param result
     */
    public void manipulateMeetingCancelResponse(Map<String, String> result) {
        // Success depends only on status 200; the reply body is not read.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        boolean state = false;
        try {
            if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("200")) {
                state = true;

            } else if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("401")) {
                state = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                state = false;
            }
        } catch (Exception e) {
            state = false;
            e.printStackTrace();
        } finally {
            if (state) {
                Toast.makeText(context, "Meeting canceled", Toast.LENGTH_LONG).show();
                // Deletes the local row whose id the YES branch of cancel() stored, then rebuilds
                // the list from the database without another server call.
                helper.deleteMeeting(updatedMeetingId);
                displayMeetings(helper.getAllMeetings());
            } else {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }

    /**
     * validates the response of accept(), marks the meeting as accepted in the DB, refreshes the list and displays a toast message if succeed
     *
     * @param result
     */
    public void manipulateMeetingAcceptResponse(Map<String, String> result) {
        // Same status rules as the cancel handler: only 200 counts as success, and 401 also sends
        // the user to login.
        CommonDialogUtils.stopProgressDialog(progressDialog);
        boolean state = false;
        try {
            if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("200")) {
                state = true;

            } else if (!result.isEmpty() && result.get("status") != null
                    && result.get("status").equals("401")) {
                state = false;
                Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
                Preference.putString(context, "email", null);
                Preference.clearPreferences(context);
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                state = false;
            }
        } catch (Exception e) {
            state = false;
            e.printStackTrace();
        } finally {
            if (state) {
                Toast.makeText(context, "Meeting accepted", Toast.LENGTH_LONG).show();
                // Marks the stored meeting "accepted" locally and redraws from the database rather
                // than fetching again.
                helper.updateMeetingStatus(updatedMeetingId, "accepted");
                displayMeetings(helper.getAllMeetings());
            } else {
                showAlert("Server not responding, please try again", "Server Error");
            }
        }
    }


    /**
     * this method handles the back operation by finishing this activity
     */

    public void goback() {
        // Both back views lead here through TAG_BTN_BACK.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

    @Override
    protected void onResume() {
        // Puts back the normal back icon, which the TAG_BTN_BACK click switches to its active
        // image.
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    /**
     * Shows the options menu without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu show, but no items are added to it.
        return true;
    }

    /**
     * dispatches light weight network operation responses
     *
     * @param result
     * @param requestCode
     */
    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
        // 316: meeting details, 317: schedule, 318: accept, 319: cancel, 320: my meetings
        if (requestCode == 316) {
            // A null result is still passed to the handler, where the isEmpty call throws and the
            // catch shows the server alert. Request codes outside 316 to 320 match no branch and
            // are ignored.
            if (result != null) {
                Log.e("version", "res : " + result.toString());
            }
            manipulateMeetingDetailsResponse(result);
        }
        if (requestCode == 317) {
            if (result != null) {
                Log.e("version", "res : " + result.toString());
            }
            manipulateMeetingScheduleResponse(result);
        }
        if (requestCode == 318) {
            if (result != null) {
                Log.e("version", "res : " + result.toString());
            }
            manipulateMeetingAcceptResponse(result);
        }
        if (requestCode == 319) {
            if (result != null) {
                Log.e("version", "res : " + result.toString());
            }
            manipulateMeetingCancelResponse(result);
        }
        if (requestCode == 320) {
            if (result != null) {
                Log.e("version", "res : " + result.toString());
            }
            manipulateMeetingsResponse(result);
        }
    }

    /**
     * this analyse the request made by the user and differentiates each request by its tag and identify
     * those and calls to their origin
     */

    OnClickListener onClickListener_BUTTON_CLICKED = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every view wired to this listener carries one of the TAG_BTN_* values set in
            // onCreate.
            int iTag = (Integer) v.getTag();

            switch (iTag) {
                case TAG_BTN_BACK: {
                    // Shows the active icon before finishing; onResume restores the normal icon.
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;
                }
                case TAG_BTN_LEFT: {
                    // The list itself is not made visible here; displayMeetings does that when the
                    // 320 reply arrives.
                    relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                    relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                    schedulelayout.setVisibility(View.GONE);
                    getMyMeetings();
                    break;
                }
                case TAG_BTN_RIGHT: {
                    // Each visit to the schedule tab clears the comment and fetches dates, times
                    // and categories again, replacing the previous spinner contents.
                    relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                    relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                    lvActualList.setVisibility(View.GONE);
                    linNoMeetings.setVisibility(View.GONE);
                    schedulelayout.setVisibility(View.VISIBLE);
                    txtComment.setText("");
                    getMeetingDetails();
                    break;
                }
                case TAG_BTN_SUBMIT: {
                    // Nothing is sent until a date, a time and a category can be chosen.
                    if (spnDates.getSelectedItem() != null && spnTime.getSelectedItem() != null
                            && spnCategories.getSelectedItem() != null) {
                        scheduleMeeting();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * implements the MeetingAdapterCallBack interface and handles the meeting operations and uses for
     * other network calls if needed
     *
     * @param meetingId
     */

    @Override
    public void accept(int meetingId) {
        // Stored before the request so manipulateMeetingAcceptResponse knows which local row to
        // mark.
        updatedMeetingId = meetingId;
        Map<String, String> postDataParams = new HashMap<String, String>();
        postDataParams.put("meetingId", String.valueOf(meetingId));
        // For example, confID 5 and meetingId 42 give
        // "conferences/5/meetings/requests/42/update/accepted/sales". It is sent as a PUT with
        // request code 318.
        String URL = "conferences/"
                + confID
                + "/meetings/requests/" + meetingId + "/update/accepted/sales";
        // Cancelling the dialog only shows the alert; the list is left as it was.
        OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                showAlert("Server not responding, please try again", "Server Error");
            }
        };

        progressDialog = ProgressDialog.show(this, "Updating", "Please wait", true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);
        if (PhoneState.isNetworkAvailable(context)) {
            Utilities.callSecuredAPI(this, URL, "PUT", postDataParams, this, 318);
        } else {
            CommonDialogUtils.stopProgressDialog(progressDialog);
            CommonDialogUtils.showNetworkUnavailableMessage(this);
        }
    }

    @Override
    public void cancel(final int meetingId, final String date, final String time) {
        // Nothing is sent unless the user confirms. The parameters are final so the YES listener
        // below can use them.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure?");
        builder.setTitle("Cancel meeting");
        builder.setCancelable(true);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Set only after YES, so answering NO leaves the previous id in place.
                updatedMeetingId = meetingId;
                Map<String, String> postDataParams = new HashMap<String, String>();
                // The date and time passed in by the adapter go in the body; the meeting id goes
                // in the URL.
                postDataParams.put("date", date);
                postDataParams.put("time", time);
                // For example, confID 5 and meetingId 42 give
                // "conferences/5/meetings/requests/42/update/canceled/sales". Request code 319
                // sends the reply to manipulateMeetingCancelResponse.
                String URL = "conferences/"
                        + confID
                        + "/meetings/requests/" + meetingId + "/update/canceled/sales";
                OnCancelListener cancelListener = new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        showAlert("Server not responding, please try again", "Server Error");
                    }
                };

                // MeetingsActivity.this is needed because, inside this anonymous listener, this
                // refers to the listener, not the activity.
                progressDialog = ProgressDialog.show(MeetingsActivity.this, "Updating", "Please wait", true);
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(cancelListener);
                if (PhoneState.isNetworkAvailable(context)) {
                    Utilities.callSecuredAPI(MeetingsActivity.this, URL, "PUT", postDataParams, MeetingsActivity.this, 319);
                } else {
                    CommonDialogUtils.stopProgressDialog(progressDialog);
                    CommonDialogUtils.showNetworkUnavailableMessage(MeetingsActivity.this);
                }
            }

        });
        // NO only closes the confirmation; no request is made and no state changes.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });

        AlertDialog alert = builder.create();
        alert.show();

    }
}
