/*
 * Shows one conference's events, one agenda day and one track at a time, all read from the local
 * SQLite helper. onCreate loads the agendas and picks the starting day from the intent extras.
 * setDays then rebuilds the track bar through setTrackBarButtons, which calls setEventList, and
 * that fills the list through displayEvents. The day arrows and track buttons rerun parts of this
 * chain, and every step shares confID, agendaID, trackID and arrDayIndex. DataLoader fetches the
 * day's events from the server, parses them into the store and reloads the list from there. When
 * the adapter reports an event added to My Agenda, a notification is scheduled five minutes before
 * that event starts.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.adapters.EventAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Agenda;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.models.MyAgenda;
import com.miverex.wso2con.mobile.models.Track;
import com.miverex.wso2con.mobile.parsers.EventsParser;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.proxy.EventAdapterCallBack;
import com.miverex.wso2con.mobile.util.RESTClient;
import com.miverex.wso2con.mobile.util.Utilities;
import com.miverex.wso2con.mobile.util.WSO2ConConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Implements EventAdapterCallBack so the list adapter can report added events, and
 * APIResultCallBack, whose result handler here is empty.
 */
public class EventsActivity extends Activity implements EventAdapterCallBack,APIResultCallBack  {

    Context context;
    Activity activity;

    TextView textView1,dayLbl;
    ImageView back_button, nxtDayBtn, prevDayBtn;
    RelativeLayout btnPanel;

    /**
     * Selection state: confID comes from the intent, while agendaID and trackID follow the chosen
     * day and track, and all three key every getEvents query.
     */
    private int confID=0;
    private int agendaID = 0;
    private int trackID = 0;

    /**
     * Index into alAgendaOjectArray of the day on screen; the day arrows wrap it around at both
     * ends.
     */
    private int arrDayIndex = 0;

    /**
     * Static, so the lists are shared by every instance of this activity and stay reachable after
     * it is destroyed; each one is replaced as a whole, never edited in place.
     */
    public static ArrayList<Agenda> alAgendaOjectArray=null;
    public static ArrayList<Event> alEventOjectArray=null;
    public static ArrayList<Track> alTrackOjectArray=null;
    public static ArrayList<MyAgenda> alMyAgendaOjectArray=null;

    LinearLayout layout, trackBar,linError;
    DataLoader dataLoaderAsyncTask = null;
    /**
     * Static reference to the current adapter, replaced in displayEvents and cleared in onDestroy.
     */
    public static EventAdapter initEventAdapter = null;
    EventsParser parser = null;
    RESTClient service;
    private ListView lvActualList;

    /**
     * Tags for the fixed buttons. Track buttons use multiples of 1000, so the two ranges never
     * overlap in the shared click listener.
     */
    private final int TAG_BTN_BACK = 0;
    private final int TAG_BTN_NXT_DAY = 1;
    private final int TAG_BTN_PRV_DAY = 2;

    WSO2ConSQLiteHelper helper = null;

    /**
     * Tag of the highlighted track button, or -1 before any track bar exists; the click handler
     * uses it to un-highlight the previous choice.
     */
    private int lastClickedTrackBtnTag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        Bundle extras = getIntent().getExtras();
        // Without conf_id, confID stays 0 and that value is used for every query.
        if (extras != null && extras.containsKey("conf_id")) {
            confID = extras.getInt("conf_id");
            Log.e("CONF : ",""+confID);

        }

        context = this;
        activity = this;
        lvActualList = (ListView) findViewById(R.id.listview);
        linError = (LinearLayout) findViewById(R.id.linError);
        trackBar = (LinearLayout) findViewById(R.id.bottomButtons);

        SharedPreferences mainPref = activity.getSharedPreferences(
                "com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        String email = mainPref.getString("email", null);
        Utilities.callSecuredAnalyticsAPI(context, this, email,
                2, "");



        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        nxtDayBtn = (ImageView) findViewById(R.id.nxtDayBtn);
        nxtDayBtn.setTag(TAG_BTN_NXT_DAY);
        nxtDayBtn.setOnClickListener(onClickListener_BUTTON_CLICKED);

        prevDayBtn = (ImageView) findViewById(R.id.prevDayBtn);
        prevDayBtn.setTag(TAG_BTN_PRV_DAY);
        prevDayBtn.setOnClickListener(onClickListener_BUTTON_CLICKED);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

        dayLbl  = (TextView) findViewById(R.id.dayLbl);

        service = new RESTClient(this);
        parser = new EventsParser();
        helper = new WSO2ConSQLiteHelper(context);

        // Picks the starting day: the last agenda whose id equals the agenda_id extra, or index 0
        // if none matches or there are no extras. setDays needs at least one agenda, since it
        // reads the entry at arrDayIndex.
        alAgendaOjectArray = helper.getAgendas(confID);
        for (int i = 0; extras != null && i < alAgendaOjectArray.size(); i++) {
            if (alAgendaOjectArray.get(i).getId() == extras.getInt("agenda_id", -1)) {
                arrDayIndex = i;
            }
        }
        // setDays already selects the first track. The loop below then simulates a click on the
        // button whose track id matches track_id; a match on the third track clicks tag 3000.
        setDays();
        for (int j = 0; extras != null && j < alTrackOjectArray.size(); j++) {
            if (getTrackId(j) == extras.getInt("track_id", -1)) {
                trackBar.findViewWithTag((j + 1) * 1000).performClick();
            }
        }

        // The reminder dialog appears on every visit until the user picks "Don't show again".
        boolean dontshowagendanoti = mainPref.getBoolean("dontshowagendanoti", false);
        if(!dontshowagendanoti){
            myAgendaIconNotification();
        }
    }


    /**
     * Maps a zero-based track-bar position to that track's id.
     */
    private int getTrackId(int val){
        return alTrackOjectArray.get(val).getId();
    }

    /**
     * Reloads the events for the current conference, day and track from the local store. An empty
     * result shows the error panel and hides the list instead.
     */
    private void setEventList(){
        alEventOjectArray = helper.getEvents(confID,agendaID,trackID);
        if(alEventOjectArray.size() > 0){
            linError.setVisibility(View.GONE);
            displayEvents(alEventOjectArray);
        }else {
            linError.setVisibility(View.VISIBLE);
            lvActualList.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the track bar with one equal-weight button per track, tagging button j with (j + 1)
     * * 1000 so tags start at 1000 and stay clear of the fixed tags. The first button is drawn
     * highlighted and recorded as last clicked, and the first track's events are loaded. cnt must
     * match alTrackOjectArray's size, and an empty track list makes getTrackId(0) throw
     * IndexOutOfBoundsException.
     */
    private void setTrackBarButtons(int cnt){

        trackBar.removeAllViews();

        for (int j = 0; j < cnt; j++) {
            RelativeLayout rl1 = new RelativeLayout(this);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.parseColor("#ECF0F1"));
            border.setStroke(1, Color.BLACK);
            rl1.setBackground(border);


            rl1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
            rl1.setTag((j + 1) * 1000);
            rl1.setOnClickListener(onClickListener_BUTTON_CLICKED);
            TextView t1 = new TextView(this);
            t1.setPadding(2, 0, 2, 0);
            t1.setSingleLine(true);
            t1.setEllipsize(TextUtils.TruncateAt.END);
            t1.setTextColor(Color.parseColor("#000000"));
            t1.setText(alTrackOjectArray.get(j).getName());
            t1.setGravity(Gravity.CENTER);
            t1.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
            // A plain white background replaces the border drawable to mark the selected track.
            if(j == 0){
                rl1.setBackgroundColor(Color.parseColor("#ffffff"));
                t1.setTextColor(Color.parseColor("#000000"));
                t1.setTypeface(null, Typeface.BOLD);
                lastClickedTrackBtnTag = (1) * 1000;;
            }
            rl1.addView(t1);
            trackBar.addView(rl1);
        }
        trackID = getTrackId(0);
        setEventList();
    }

    /**
     * Shows the day at arrDayIndex, makes it the current agenda, reloads its tracks and rebuilds
     * the track bar, which resets the selection to the first track.
     */
    private void setDays(){
        dayLbl.setText(alAgendaOjectArray.get(arrDayIndex).getName()); //agendaName
        agendaID = alAgendaOjectArray.get(arrDayIndex).getId();
        alTrackOjectArray = helper.getTracks(confID, agendaID);
        setTrackBarButtons(alTrackOjectArray.size());
    }


    /**
     * One listener serves every button and dispatches on the Integer view tag, so any view that
     * reaches it must carry one.
     */
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int iTag = (Integer)(v.getTag());
            switch (iTag) {
                case TAG_BTN_BACK:
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;
                case TAG_BTN_NXT_DAY:
                    // Next wraps from the last day to the first: with three days, index 2 goes to
                    // 0. Prev below wraps 0 to 2 the same way.
                    if(arrDayIndex == alAgendaOjectArray.size()-1){
                        arrDayIndex = 0;
                        setDays();
                    }else {
                        arrDayIndex++;
                        setDays();
                    }
                    break;
                case TAG_BTN_PRV_DAY:
                    if(arrDayIndex == 0){
                        arrDayIndex = alAgendaOjectArray.size()-1;
                        setDays();
                    }else {
                        arrDayIndex--;
                        setDays();
                    }
                    break;
                default:

                    // Restores the previous track button to the plain bordered style. It is looked
                    // up by tag inside the track bar, so that button must still exist there.
                    if(lastClickedTrackBtnTag != -1){
                        View parrentView  =  (View) findViewById(R.id.bottomButtons);
                        Log.e("LAST CLICKED TRACK","="+lastClickedTrackBtnTag);
                        RelativeLayout rl = ((RelativeLayout)parrentView.findViewWithTag(lastClickedTrackBtnTag));
                        rl.setBackgroundColor(Color.parseColor("#ffffff"));
                        GradientDrawable border = new GradientDrawable();
                        border.setColor(Color.parseColor("#ECF0F1"));
                        border.setStroke(1, Color.BLACK);
                        rl.setBackground(border);
                        TextView t1 = (TextView) rl.getChildAt(0);
                        t1.setTextColor(Color.parseColor("#000000"));
                        t1.setTypeface(null, Typeface.NORMAL);
                    }

                    // Tags 3 to 999 do nothing beyond the restore above. The track index is iTag /
                    // 1000 - 1, so tag 2000 selects the track at index 1.
                    if(iTag >= 1000){
                        // findViewWithTag on the clicked view returns that view itself, since its
                        // own tag matches.
                        RelativeLayout rl = ((RelativeLayout)v.findViewWithTag(iTag));
                        rl.setBackgroundColor(Color.parseColor("#ffffff"));
                        TextView t1 = (TextView) rl.getChildAt(0);
                        t1.setTextColor(Color.parseColor("#000000"));
                        t1.setTypeface(null, Typeface.BOLD);

                        trackID = getTrackId(iTag / 1000 -1);
                        setEventList();
                        lastClickedTrackBtnTag = iTag;
                    }
                    break;
            }
        }
    };

    public void goback() {
        finish();
    }


    /**
     * Explains the add button. The negative button stores dontshowagendanoti, so onCreate skips
     * this dialog afterwards, while Okay only closes it.
     */
    private void myAgendaIconNotification(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("My Agenda");
        builder.setMessage("Click on the plus icon to add event to My Agenda.")
                .setNegativeButton("Don't show again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        SharedPreferences mainPref = activity.getSharedPreferences(
                                "com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mainPref.edit();
                        editor.putBoolean("dontshowagendanoti",true);
                        editor.commit();
                    }
                })
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();

    }


    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {

    }

    /**
     * Fetches the current day's events off the UI thread, and onPreExecute swaps the list for a
     * progress view. Unless the activity is finishing, onPostExecute offers Retry or Cancel when
     * the status is 404, and otherwise parses any response into the local store. In every case it
     * then reloads the current track's events from the store, and a null result goes straight to
     * that reload.
     */
    class DataLoader extends AsyncTask<String, Void, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(String... urls) {
            Map<String, String> server_res = null;
            try {

                server_res = initialEventList();
            } catch (Exception e11) {
                e11.printStackTrace();
            }

            return server_res;

        }

        @Override
        protected void onPreExecute() {
            lvActualList = (ListView) findViewById(R.id.listview);
            layout = (LinearLayout) findViewById(R.id.progressbar_view);
            lvActualList.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            layout.setVisibility(View.GONE);
            boolean finishing = isFinishing();
            try {
                if (!finishing) {
                    if (result != null && result.get("status") != null
                            && result.get("status").trim().equals("404")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                EventsActivity.this);
                        builder.setTitle("Connection failure");
                        builder.setMessage(result.get("error"))
                                .setNegativeButton("Retry", dialogClickListener)
                                .setPositiveButton("Cancel", dialogClickListener)
                                .show();
                    } else if (result != null && result.get("response") != null) {

                        Log.e("EVENTS IN",""+result.get("response").toString());
                        parser.parseEventDetailsFromServer(result.get("response"), true, activity, confID, agendaID);
                    }
                    // Retrieve local data
                    ArrayList<Event> events = helper.getEvents(confID, agendaID, trackID);
                    // Unlike setEventList, an empty result here hides the list without showing the
                    // error panel.
                    if (events != null) {
                        if (events.size() > 0) {
                            alEventOjectArray = events;
                            displayEvents(alEventOjectArray);
                        } else {
                            lvActualList.setVisibility(View.GONE);
                        }
                    } else {
                        lvActualList.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retry cancels any running loader and starts a new instance, since an AsyncTask can execute
     * only once.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    // Retry
                    if (dataLoaderAsyncTask != null) {
                        dataLoaderAsyncTask.cancel(true);
                    }
                    dataLoaderAsyncTask = new DataLoader();
                    dataLoaderAsyncTask.execute("");
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // Cancel
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Builds a fresh adapter over the given events plus the conference's My Agenda entries, and
     * registers this activity as the callback for eventAddedToMyAgenda. Tapping a qualifying row
     * opens EventInfoActivity with the event and its ids as extras.
     */
    private void displayEvents(ArrayList<Event> result) {
        alMyAgendaOjectArray = helper.getMyAgendas(confID);
        lvActualList.setVisibility(View.VISIBLE);

        initEventAdapter = new EventAdapter(context, activity, result,alMyAgendaOjectArray);
        initEventAdapter.setCallback(this);
        lvActualList.setAdapter(initEventAdapter);

        lvActualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Event ev = (Event) lvActualList.getItemAtPosition(position);

                // Only events of other types with a real description open the detail view
                if(ev.getEventTypeId() != 5 && ev.getEventTypeId() !=1) {
                    // Descriptions that are null, empty, or "NA" in any letter case open nothing.
                    if(ev.getDescription() != null && !ev.getDescription().equals("")
                            && !ev.getDescription().equalsIgnoreCase("NA")) {
                    Intent intent = new Intent(EventsActivity.this, EventInfoActivity.class);
                    intent.putExtra("from_activity_name", EventsActivity.class.getSimpleName());
                    intent.putExtra("event_obj",ev);
                    intent.putExtra("event_id",ev.getId());
                    intent.putExtra("agenda_id",ev.getAgendaId());
                    intent.putExtra("conf_id", ev.getConferenceId());
                    intent.putExtra("track_id",ev.getTrackId());
                    startActivity(intent);
                }
                }

            }

        });

    }

    /**
     * Requests events for the current conference and day, passing the trailing 1 through as is.
     * The result is returned unchanged whether or not its status is 404, and any exception leaves
     * null, which onPostExecute treats as having no response.
     */
    private Map<String, String> initialEventList() {

        Map<String, String> server_res = null;
        try {


            server_res = service.getEvents(confID,agendaID,1);
            if (server_res != null && server_res.get("status") != null
                    && server_res.get("status").trim().equals("404")) {

            } else {

                if (server_res == null)
                    server_res = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return server_res;
    }

    /**
     * Cancels the loader so its callbacks stop reaching this activity, and drops the static
     * adapter reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataLoaderAsyncTask != null) {
            dataLoaderAsyncTask.cancel(true);
        }
        initEventAdapter = null;
        System.gc();
        finish();
    }

    /**
     * Resets the back icon that the click handler switched to its active image.
     */
    @Override
    protected void onResume() {
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Schedules the notification for five minutes before the event's start, so a start of 10:30:00
     * gives an alarm at 10:25:00. The broadcast PendingIntent uses the event id as its request
     * code, so each event gets its own alarm, and it is kept in WSO2ConConstants.pIntentMap under
     * that id.
     */
    private void scheduleNotification(Notification notification, Event event) {
        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, event.getId());
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_TEXT, event.getTitle());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, event.getId(), notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        WSO2ConConstants.pIntentMap.put(event.getId(),pendingIntent);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Log.e("evt date",event.getFromDateTime());
            // If the start time fails to parse, the calendar keeps the current time and the
            // trigger falls five minutes in the past.
            try {
                cal.setTime(sdf.parse(event.getFromDateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.e("dateTime: ",cal.getTime().toString());
            cal.add(Calendar.MINUTE, -5);
            Log.e("dateTime: ",cal.getTime().toString());

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * Builds the reminder the alarm delivers: tapping it opens MyAgendaActivity, and auto-cancel
     * removes it on that tap. Request code 0 with FLAG_UPDATE_CURRENT means every such
     * notification shares one content PendingIntent.
     */
    private Notification getNotification(String content) {
        Intent i = new Intent(context, MyAgendaActivity.class);
        PendingIntent resultPendingIntent = PendingIntent
                .getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("My Agenda");
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.setContentIntent(resultPendingIntent);
        builder.setStyle(new Notification.BigTextStyle().bigText(content));
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Adapter callback: formats the start as 12-hour time, so 14:05:00 becomes "02:05 PM" in an
     * English locale, and schedules the reminder "<title> at 02:05 PM". If parsing fails, the time
     * part is left empty.
     */
    @Override
    public void eventAddedToMyAgenda(Event event) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newTime = "";
        try {
            Date time1 = sdf.parse(event.getFromDateTime());
            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
            newTime = sdf1.format(time1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        scheduleNotification(getNotification(event.getTitle()+" at "+newTime), event);
    }
}
