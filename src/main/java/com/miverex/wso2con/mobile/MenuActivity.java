/*
 * Shows the conference main menu, a grid of image buttons that each open another screen, plus a
 * timed banner that cycles through sessions running right now. onCreate stores the conference ID,
 * wires every button to one shared click listener keyed by its integer tag, loads the conference's
 * events from SQLite into a static list and keeps those in progress. onResume resets the button
 * images, filters the events again and asks the server for newer data. Server results come back
 * either through onReceiveAPIResult, by request code, or through three AsyncTask inner classes
 * whose onPostExecute hands the response to a parser. onDestroy stops the slider timer and any
 * running loader tasks.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.parsers.SpeakerEventsParser;
import com.miverex.wso2con.mobile.parsers.TotalDataParser;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.PhoneState;
import com.miverex.wso2con.mobile.util.RESTClient;
import com.miverex.wso2con.mobile.util.Utilities;
import com.miverex.wso2con.mobile.util.WSO2ConConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Activity is to display buttonized view of all menu items of
 * the application. All items directs to corresponding activities.
 *
 */
public class MenuActivity extends Activity implements APIResultCallBack {

    /**
     * Static, so the list is shared by every instance of this activity. onCreate refills it from
     * the database, while onResume only filters it again without reloading.
     */
    public static ArrayList<Event> alEventsOjectArray = null;
    /**
     * Events from alEventsOjectArray that are in progress now and have event type 2, 3 or 4. It is
     * rebuilt in onCreate and onResume and read by the slider on each tick.
     */
    public static ArrayList<Event> alCurrentEventsOjectArray = null;
    // An object of RESTClient
	RESTClient service;
	SpeakerEventsParser speventparser = null;
	/**
	 * Kept in a field so the retry dialog can cancel an earlier run before starting a new one, and
	 * so onDestroy can cancel it.
	 */
	SpeakerEventsLoader speventAsyncTask=null;
	VersionLoader versionLoaderAsyncTask=null;
	DataLoader dataLoaderAsyncTask=null;
	TotalDataParser parser = null;
	/**
	 * Set to true by startSlider. onResume checks it so a second Timer is not started on top of
	 * the one begun in onCreate, because onResume also runs right after onCreate on first launch.
	 */
	boolean isSliderRunning = false;
    Context context;
    Activity activity;
    //MENU Buttons
    ImageView btnPresenters;
    ImageView btnAgenda;
    ImageView btnSocial;
    ImageView btnContact;
    ImageView btnPartners;
    ImageView btnLive;
    ImageView btnVenue;
    ImageView btnFeedback;
    ImageView btnCategories;
    ImageView btnBooths;
    ImageView btnEntertainment;
    ImageView btnMyAgenda;
    ImageView btnMeetings;
    ImageView btnAboutCon;
    ImageView btnMyInfo;
    LinearLayout slider;
    TextView textView1;
    TextView txtEventName;
    TextView txtVenue;
	/**
	 * Drives the banner. It is cancelled in onDestroy so its thread stops posting to a dead
	 * activity.
	 */
	Timer timer;
	TimerTask task;
	
	// Keys for the buttons
	private final int TAG_BTN_BACK = 0;
    /**
     * Each value is set as a view tag in onCreate and matched by the click listener's switch, so
     * the values must stay distinct and must stay compile-time constants to be usable as case
     * labels.
     */
    private final int TAG_BTN_PRESENTERS = 1;
    private final int TAG_BTN_AGENDA = 2;
    private final int TAG_BTN_PARTNERS = 3;
    private final int TAG_BTN_SOCIAL = 4;
    private final int TAG_BTN_CONTACT = 5;
    private final int TAG_BTN_LIVE = 6;
    private final int TAG_BTN_VENUE = 7;
    private final int TAG_BTN_FEEDBACK = 8;
    private final int TAG_BTN_CATEGORIES = 9;
    private final int TAG_BTN_BOOTHS = 10;
    private final int TAG_BTN_ENTERTAINMENT = 11;
    private final int TAG_BTN_MY_AGENDA = 12;
    private final int TAG_BTN_MEETINGS = 13;
    private final int TAG_BTN_MY_INFO = 14;
    private final int TAG_BTN_ABOUT_CON = 15;
    
    // Other variables
    Intent intent = null;
    /**
     * Stays 0 when the launching intent carries no conf_id; this class assigns it only from that
     * extra.
     */
    private int confID = 0;
    /**
     * Index of the next event the banner will show. AnimateandSlideShow advances it, and it is
     * reset to 0 after the last event and on every onResume.
     */
    public int currentindex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu);

        context = this;
        activity = this;
        // Get the conference ID from the calling activity 
        Bundle extras = getIntent().getExtras();
        // Only an explicit conf_id extra updates the stored preference, so opening the menu
        // without the extra leaves the earlier stored value as it was.
        if (extras != null && extras.containsKey("conf_id")) {
            confID = extras.getInt("conf_id");
            // Save the conf ID in shared preferences so that that can be referenced later
            SharedPreferences mainPref = getSharedPreferences(getResources().getString(R.string.shared_pref_package), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mainPref.edit();
            editor.putInt("conf_id", confID);
            // commit writes synchronously on the main thread, so the value is on disk before the
            // rest of setup runs.
            editor.commit();
        }
        //sending analytics
        SharedPreferences pref=activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
		// Null when no email has been stored under this key; it is passed to the analytics call as
		// is.
		String email=pref.getString("email",null);
		Utilities.callSecuredAnalyticsAPI(context, this, email,8,"");
        slider=(LinearLayout)findViewById(R.id.slider);
        // Hidden until the first banner tick finds an event to show.
        slider.setVisibility(View.GONE);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);

        txtEventName=(TextView)findViewById(R.id.txtEventName);
        txtVenue=(TextView)findViewById(R.id.txtVenue);
        
        //Initialize buttons
        btnPresenters = (ImageView) findViewById(R.id.btnPresenters);
        // Every button gets an Integer tag and the same listener, which later casts the tag back
        // to pick the screen to open.
        btnPresenters.setTag(TAG_BTN_PRESENTERS);
        btnPresenters.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnAgenda = (ImageView) findViewById(R.id.btnAgenda);
        btnAgenda.setTag(TAG_BTN_AGENDA);
        btnAgenda.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnSocial = (ImageView) findViewById(R.id.btnSocial);
        btnSocial.setTag(TAG_BTN_SOCIAL);
        btnSocial.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnContact = (ImageView) findViewById(R.id.btnContact);
        btnContact.setTag(TAG_BTN_CONTACT);
        btnContact.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnPartners = (ImageView) findViewById(R.id.btnPartners);
        btnPartners.setTag(TAG_BTN_PARTNERS);
        btnPartners.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnLive = (ImageView) findViewById(R.id.btnLive);
        btnLive.setTag(TAG_BTN_LIVE);
        btnLive.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnVenue = (ImageView) findViewById(R.id.btnVenue);
        btnVenue.setTag(TAG_BTN_VENUE);
        btnVenue.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnFeedback = (ImageView) findViewById(R.id.btnFeedback);
        btnFeedback.setTag(TAG_BTN_FEEDBACK);
        btnFeedback.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnBooths = (ImageView) findViewById(R.id.btnBooths);
        btnBooths.setTag(TAG_BTN_BOOTHS);
        btnBooths.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnEntertainment = (ImageView) findViewById(R.id.btnEntertainment);
        btnEntertainment.setTag(TAG_BTN_ENTERTAINMENT);
        btnEntertainment.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnMyAgenda = (ImageView) findViewById(R.id.btnMyAgenda);
        btnMyAgenda.setTag(TAG_BTN_MY_AGENDA);
        btnMyAgenda.setOnClickListener(onClickListener_BUTTON_CLICKED);

        /*
         * Hide My Agenda button for conference 1.
         */
        if(confID == 1){
            btnMyAgenda.setVisibility(View.GONE);
        }else{
            btnMyAgenda.setVisibility(View.VISIBLE);
        }

        btnMeetings = (ImageView) findViewById(R.id.btnMeetings);
        btnMeetings.setTag(TAG_BTN_MEETINGS);
        btnMeetings.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnMyInfo = (ImageView) findViewById(R.id.btnMyInfo);
        btnMyInfo.setTag(TAG_BTN_MY_INFO);
        btnMyInfo.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnAboutCon = (ImageView) findViewById(R.id.btnAboutCon);
        btnAboutCon.setTag(TAG_BTN_ABOUT_CON);
        btnAboutCon.setOnClickListener(onClickListener_BUTTON_CLICKED);
        
        btnCategories = (ImageView) findViewById(R.id.btnCategories);
        btnCategories.setTag(TAG_BTN_CATEGORIES);
        btnCategories.setOnClickListener(onClickListener_BUTTON_CLICKED);

        //initialize service layer
		service = new RESTClient(this);
		// The parsers are created once here; onResume replaces parser with a fresh instance each
		// time the screen comes back.
		speventparser = new SpeakerEventsParser();
		parser= new TotalDataParser();
		WSO2ConSQLiteHelper helper= new WSO2ConSQLiteHelper(context);
		// Queries with whatever confID holds, which is 0 when no extra was given.
		alEventsOjectArray= helper.getConfEvents(confID);
		try{
			// The pattern must match the stored strings exactly, for example "2017-05-10
			// 14:30:00"; a string that does not match throws ParseException, which the outer catch
			// logs, ending the whole scan.
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			alCurrentEventsOjectArray=new ArrayList<Event>();
			Date dFrom;
			Date dTo;
			if(alEventsOjectArray!=null && alEventsOjectArray.size()>0){
				for(Event event: alEventsOjectArray){
					// An event without a start or end date is skipped, so the scan goes on.
					if(event.getFromDateTime()==null || event.getToDateTime()==null) continue;
					dFrom= dateFormat.parse(event.getFromDateTime()==null? "":event.getFromDateTime());
					dTo= dateFormat.parse(event.getToDateTime()==null? "":event.getToDateTime());
				// Both bounds are strict. For an event from 10:00:00 to 11:00:00, a check at 10:30
				// includes it, while a check at exactly 10:00:00 or 11:00:00 leaves it out.
				if((new Date()).after(dFrom) && (new Date()).before(dTo)){
					// Events of any other type are never shown in the banner, even when in
					// progress.
					if(event.getEventTypeId()==3 || event.getEventTypeId()== 4 || event.getEventTypeId()== 2){
						alCurrentEventsOjectArray.add(event);		
					}
				}
				}
			}
			currentindex=0;
			// This sits inside the try, so a date that fails to parse also stops the slider from
			// starting here. onResume starts it with whatever events were collected before the
			// failure, because its start call sits outside its try.
			if(alCurrentEventsOjectArray!=null && alCurrentEventsOjectArray.size()>0)startSlider();
		}catch(Exception e){
			e.printStackTrace();
		}
			
		// Runs on every creation of this activity, so the token is posted again each time the menu
		// is built.
		postPushToken();

	}
    /**
     * Builds a plain-text send intent with a single recipient, subject and body, and starts it
     * from the given context so the user picks the app that sends it.
     */
    public void email(Context context, String to, String subject, String body){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to}); // add email here
        intent.putExtra(Intent.EXTRA_SUBJECT, subject); // email title here
        context.startActivity(intent);
    }


    public void goback(){

        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    /**
     * Click listener for the buttons
     */
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Every view given this listener has an Integer tag set in onCreate, so the unboxing
            // cast does not meet a null tag from those buttons.
            int id = (Integer)v.getTag();

            switch (id){

                case TAG_BTN_PRESENTERS:
                    // Each case swaps in the highlighted image before launching its screen;
                    // onResume puts the normal image back when the user returns.
                    btnPresenters.setBackgroundResource(R.drawable.menu_speakers_active1);
                    intent = new Intent(MenuActivity.this, SpeakersActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                case TAG_BTN_AGENDA:
                    btnAgenda.setBackgroundResource(R.drawable.menu_agenda_active1);
                    intent = new Intent(MenuActivity.this, EventsActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                case TAG_BTN_SOCIAL:
                    btnSocial.setBackgroundResource(R.drawable.menu_social_active1);
                    intent = new Intent(MenuActivity.this, SocialMediaActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                // The contact button opens OxygenBarActivity.
                case TAG_BTN_CONTACT:
                    btnContact.setBackgroundResource(R.drawable.menu_oxygen_active1);
                    intent = new Intent(MenuActivity.this, OxygenBarActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                case TAG_BTN_PARTNERS:
                    btnPartners.setBackgroundResource(R.drawable.menu_partners_active1);
                    intent = new Intent(MenuActivity.this, PartnersActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                case TAG_BTN_LIVE:
                    btnLive.setBackgroundResource(R.drawable.menu_live_active);
                    intent = new Intent(MenuActivity.this, LiveVideoActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                case TAG_BTN_VENUE:
                    btnVenue.setBackgroundResource(R.drawable.menu_location_active1);
                    intent = new Intent(MenuActivity.this, VenueActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                // The feedback tag opens MeetingsActivity, not a feedback screen.
                case TAG_BTN_FEEDBACK:
                    btnFeedback.setBackgroundResource(R.drawable.menu_meeting_active1);
                    intent = new Intent(MenuActivity.this, MeetingsActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                case TAG_BTN_BOOTHS:
                    btnBooths.setBackgroundResource(R.drawable.menu_booths_active1);
                    intent = new Intent(MenuActivity.this, BoothsActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                case TAG_BTN_ENTERTAINMENT:
                    btnEntertainment.setBackgroundResource(R.drawable.menu_entertainment_active1);
                    intent = new Intent(MenuActivity.this, EntertainmentActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                case TAG_BTN_MY_AGENDA:
                    btnMyAgenda.setBackgroundResource(R.drawable.menu_myagenda_active1);
                    intent = new Intent(MenuActivity.this, MyAgendaActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;

                // The meetings tag opens MyContactsActivity, and unlike most cases passes no
                // conf_id.
                case TAG_BTN_MEETINGS:
                    btnMeetings.setBackgroundResource(R.drawable.menu_mycontacts_active1);
                    intent = new Intent(MenuActivity.this, MyContactsActivity.class);
                    startActivity(intent);
                    break;

                case TAG_BTN_MY_INFO:
                    btnMyInfo.setBackgroundResource(R.drawable.menu_myinfo_active1);
                    // Like the meetings case, no conf_id extra is passed to this screen.
                    intent = new Intent(MenuActivity.this, MyInfoActivity.class);
                    startActivity(intent);
                    break;

                case TAG_BTN_ABOUT_CON:
                    btnAboutCon.setBackgroundResource(R.drawable.menu_wso2con_active1);
                    intent = new Intent(MenuActivity.this, AboutConActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;
                
                case TAG_BTN_CATEGORIES:
                	// The categories button opens VotingActivity.
                	btnCategories.setBackgroundResource(R.drawable.menu_vote_active1);                	
                	intent = new Intent(MenuActivity.this, VotingActivity.class);
                    intent.putExtra("conf_id",confID);
                    startActivity(intent);
                    break;                
                default:
                    break;

            }

        }

    };

    /**
     * Invoke called by callback intents on back navigation.
     */
    @Override
    protected void onResume() {

        // A fresh parser per resume means the data refresh started by updateDb below parses with a
        // new instance.
        activity = this;
        parser= new TotalDataParser();
        // Restores the normal image on every button, undoing the highlighted image set by the
        // click that left this screen.
        btnPresenters.setBackgroundResource(R.drawable.menu_speakers1);
        btnAgenda.setBackgroundResource(R.drawable.menu_agenda1);
        btnSocial.setBackgroundResource(R.drawable.menu_social1);
        btnContact.setBackgroundResource(R.drawable.menu_oxygen1);
        btnPartners.setBackgroundResource(R.drawable.menu_partners1);
        btnLive.setBackgroundResource(R.drawable.menu_live);
        btnVenue.setBackgroundResource(R.drawable.menu_location1);
        btnFeedback.setBackgroundResource(R.drawable.menu_meeting1);
        btnCategories.setBackgroundResource(R.drawable.menu_vote1);
        btnBooths.setBackgroundResource(R.drawable.menu_booths1);
        btnEntertainment.setBackgroundResource(R.drawable.menu_entertainment1);
        btnMyAgenda.setBackgroundResource(R.drawable.menu_myagenda1);
        btnMeetings.setBackgroundResource(R.drawable.menu_mycontacts1);
        btnAboutCon.setBackgroundResource(R.drawable.menu_wso2con1);
        btnMyInfo.setBackgroundResource(R.drawable.menu_myinfo1);
        try{
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Filters the static list loaded in onCreate with the current time, so sessions that
			// started or ended while another screen was open are picked up without a database
			// read.
			alCurrentEventsOjectArray=new ArrayList<Event>();
			Date dFrom;
			Date dTo;
			if(alEventsOjectArray!=null && alEventsOjectArray.size()>0){
				for(Event event: alEventsOjectArray){
					if(event.getFromDateTime()==null || event.getToDateTime()==null) continue;
					dFrom= dateFormat.parse(event.getFromDateTime()==null? "":event.getFromDateTime());
					dTo= dateFormat.parse(event.getToDateTime()==null? "":event.getToDateTime());
				if((new Date()).after(dFrom) && (new Date()).before(dTo)){
					if(event.getEventTypeId()==3 || event.getEventTypeId()== 4 || event.getEventTypeId()== 2){
						alCurrentEventsOjectArray.add(event);		
					}
				}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		// Restarting at 0 makes the banner begin from the first in-progress event after each
		// return.
		currentindex=0;
		// The running Timer keeps reading the rebuilt list, so when isSliderRunning is already
		// true the new events still appear on later ticks.
		if(alCurrentEventsOjectArray!=null && alCurrentEventsOjectArray.size()>0 && !isSliderRunning)startSlider();
	    // Runs on every resume, so each return to the menu can trigger a data refresh request.
	    updateDb();

        super.onResume();
    }

    /**
     * Asks the data endpoint for the stored version with request code 308; onReceiveAPIResult
     * parses a 200 reply.
     */
    public void updateDb(){
        SharedPreferences mainPref = getSharedPreferences(getResources().getString(R.string.shared_pref_package), Context.MODE_PRIVATE);
        // Read but not used by the request below.
        String username = mainPref.getString(getResources().getString(R.string.shared_pref_username), "");
        String timestamp = mainPref.getString("timeStamp", null);
        int version= mainPref.getInt("version", 0);
        // Skipped with no network, and also until a timeStamp preference exists. For example, with
        // version 5 stored the path is DATA_ENDPOINT + "/5", and with none stored it ends in "/0".
        if(PhoneState.isNetworkAvailable(context) && timestamp!=null){
            Utilities.callSecuredAPI(this, WSO2ConConstants.DATA_ENDPOINT + "/" + version, "GET",
                    null, this, 308);
        }
    }

	/**
	 * Called from SpeakerEventsLoader.doInBackground, so the network call runs off the main
	 * thread. A 404 map or a null is returned as is, and an exception is logged, leaving the
	 * result null.
	 */
	private Map<String, String> initialSpeakerList(){
		Map<String, String> server_res = null;
		try {
			server_res = service.getSpeakerEvents();
			if (server_res != null && server_res.get("status") != null
					&& server_res.get("status").trim().equals("404")) {
				return server_res;
			}
			if(server_res==null){
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return server_res;
	}
	
	/**
	 * Same pattern as initialSpeakerList, for the version request made by VersionLoader on its
	 * background thread.
	 */
	private Map<String, String> getVersion(){
		Map<String, String> server_res = null;
		try {
			server_res = service.getVersion();
			if (server_res != null && server_res.get("status") != null
					&& server_res.get("status").trim().equals("404")) {
				return server_res;
			}
			if(server_res==null){
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return server_res;
	}
	
/**
 * Same pattern again, for the full data download made by DataLoader on its background thread.
 */
private Map<String, String> getAllData(){
		
		Map<String, String> server_res = null;
		try {
			server_res = service.getAlData();
			if (server_res != null && server_res.get("status") != null
					&& server_res.get("status").trim().equals("404")) {
			return server_res;
		}
		if(server_res==null){
			return null;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return server_res;
	}

	@Override
	protected void onDestroy() {
		
		System.gc();
		finish();
		// Cancelling with true interrupts a running doInBackground, and a cancelled AsyncTask does
		// not run onPostExecute, so no parse or dialog follows destruction.
		if(dataLoaderAsyncTask!=null) dataLoaderAsyncTask.cancel(true);
		if(versionLoaderAsyncTask!=null)versionLoaderAsyncTask.cancel(true);
		if(speventAsyncTask!=null)speventAsyncTask.cancel(true);
		// Stops the TimerTask so it no longer posts banner updates to this activity's Handler.
		if(timer!=null)timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
		// The data refresh asked for by updateDb
		if (requestCode == 308 && "200".equals(result.get("status"))) {
			try {
				// Same parser call as DataLoader.onPostExecute, so both refresh paths store data
				// the same way. A parse failure is only logged, and other request codes, such as
				// 303 from postPushToken, are ignored.
				parser.parseConferenceDataFromServer(result.get("response"), true, activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	
	/**
	 *
	 *         Class to get/load the speaker information from the server.
	 */
	class SpeakerEventsLoader extends
			AsyncTask<String, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(String... f_url) {
			// Runs on the AsyncTask worker thread; any exception is logged and a null result goes
			// to onPostExecute.
			Map<String, String> server_res = null;
			try {
				server_res = initialSpeakerList();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return server_res;
		}

		protected void onPostExecute(Map<String, String> result) {
			// onPostExecute runs on the main thread. Checking isFinishing keeps a dialog from
			// being shown or data from being parsed for an activity that is closing.
			boolean isFinishing= isFinishing();
			try {
				if(!isFinishing){
				if (result != null && result.get("status") != null
						&& result.get("status").trim().equals("404")) {
					// If server cannot be connected display the error dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MenuActivity.this);
					// The button labelled Retry is the negative button and Cancel is the positive
					// one; dialogClickListener relies on this pairing.
					builder.setTitle("Connection failure");
					builder.setMessage(result.get("error"))
							.setNegativeButton("Retry", dialogClickListener)
							.setPositiveButton("Cancel", dialogClickListener)
							.show();
					return;
				}

				if(!result.get("response").equals(null)){
					speventparser.parseSpeakerEventsFromServer(
							result.get("response"),true,activity);
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 *
	 *         Class to get the data version from the server and reload the data when it is newer.
	 */
	class VersionLoader extends AsyncTask<String, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(String... f_url) {
			// Runs on the worker thread; the result, or null after an exception, goes to
			// onPostExecute.
			Map<String, String> server_res = null;
			try {
				server_res = getVersion();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return server_res;
		}

		protected void onPostExecute(Map<String, String> result) {
			boolean isFinishing= isFinishing();
			try {
				if(!isFinishing){
				if (result != null && result.get("status") != null
						&& result.get("status").trim().equals("404")) {
					// A 404 is only logged; no retry is scheduled.
					Log.e("ERROR :","Download Failed");
				}

				else if(!result.get("response").equals(null)){
				
					// Uses the same preferences file name as the email lookup, and reads and
					// writes the "version" key there.
					SharedPreferences mainPref = context.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = mainPref.edit();

					 StringBuffer sb = new StringBuffer();
				     sb.append(result.get("response").trim());
				     // The body must be a JSON array of objects. Anything else makes the JSONArray
				     // or cast throw, which the outer catch logs, skipping the version check.
				     JSONArray jArrayversion = new JSONArray(sb.toString());
				     int oldversion;
					// Read once before the loop, so each entry is compared with the stored value,
					// not with a higher one met earlier. With 2 stored and entries 3 and 5, both
					// start a DataLoader, and the field keeps the last one.
					oldversion = mainPref.getInt("version", 0);
					if (jArrayversion.length() > 0) {
						for (int i = 0; i < jArrayversion.length(); i++) {
							JSONObject jObjectVersion = (JSONObject) jArrayversion.get(i);
							if (jObjectVersion.has("versionNumber") && !jObjectVersion.isNull("versionNumber")) {
								// The server may send versionNumber as a JSON string or as a
								// number; a string is trimmed and parsed, and a non-numeric string
								// throws NumberFormatException, which the outer catch logs.
								if(jObjectVersion.get("versionNumber") instanceof String){
									int version = 0;
									version = Integer.parseInt(Utilities.getEmptyStringFromNull(
										jObjectVersion.getString("versionNumber")).trim());
									// The new version is saved before the download starts, so a
									// failed download does not trigger another one for the same
									// version on the next check.
									if(version > oldversion) {
										editor.putInt("version",version);
										editor.commit();
										dataLoaderAsyncTask = new DataLoader();
										dataLoaderAsyncTask.execute("");
									}
								}
								else if(jObjectVersion.get("versionNumber") instanceof Integer) {
									// Only values JSON parsing yields as Integer reach this
									// branch; a number too large for an int, or with a fraction,
									// matches neither branch and is ignored.
									int version = 0;
									version = jObjectVersion.getInt("versionNumber");
									if(version > oldversion) {
										editor.putInt("version",version);
										editor.commit();
										dataLoaderAsyncTask = new DataLoader();
										dataLoaderAsyncTask.execute("");
									}
								}
							}
						}
				    }
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 *
	 * Class to get/load all conference data from the server.
	 */
	class DataLoader extends AsyncTask<String, Void, Map<String, String>> {
	
		@Override
		protected Map<String, String> doInBackground(String... f_url) {
			// Runs on the worker thread; the result, or null after an exception, goes to
			// onPostExecute.
			Map<String, String> server_res = null;
			try {
				server_res = getAllData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return server_res;
		}
		
		protected void onPostExecute(Map<String, String> result) {
			boolean isFinishing= isFinishing();
			try {
				if(!isFinishing){
				if (result != null && result.get("status") != null
						&& result.get("status").trim().equals("404")) {
					Log.e("ERROR: ","Download Failed");
				}

				else if(!result.get("response").equals(null)){
					// Hands the raw body to the same conference parser that onReceiveAPIResult
					// uses.
					parser.parseConferenceDataFromServer(
							result.get("response"),true,activity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                // The positive button is labelled Cancel and only closes the dialog.
                case DialogInterface.BUTTON_POSITIVE: dialog.dismiss(); break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // The negative button is labelled Retry; the earlier task is cancelled so its
                    // late result cannot show a second dialog or parse twice.
                    if(speventAsyncTask != null) {
                        speventAsyncTask.cancel(true);
                    }
                    // start web service call
                    speventAsyncTask = new SpeakerEventsLoader();
                    speventAsyncTask.execute("");
                    break;
            }
        }
    };

	private void startSlider(){
    	isSliderRunning = true;
		// The Handler binds to the thread that calls startSlider, the main thread from onCreate or
		// onResume, so AnimateandSlideShow can touch views.
		final Handler mHandler = new Handler();       
			// Create runnable for posting
			final Runnable mUpdateResults = new Runnable() {
			    public void run() {	
			        AnimateandSlideShow();
			    }
			};        
			// The first banner change comes one second after start, then one every four seconds.
			int delay = 1000; // delay for 1 sec.        
			int period = 4000; // repeat after 4 sec.        
			timer = new Timer();        
			// The TimerTask runs on the Timer's own thread, so it only posts the Runnable to the
			// Handler instead of touching views itself.
			timer.scheduleAtFixedRate(new TimerTask() {	
				public void run() {        
				    mHandler.post(mUpdateResults);	
				}	        		
			}, delay, period); 
    }
    
	
	
	
	
    private void AnimateandSlideShow() {
    	// Proceeds only while currentindex is a valid position. With 3 events, indexes 0, 1 and 2
    	// are shown, and the next tick finds index 3 out of range.
    	if(!alCurrentEventsOjectArray.isEmpty() && alCurrentEventsOjectArray.size()>=(currentindex+1)){
    		slider.setVisibility(View.VISIBLE);
    		slider.setOnClickListener(new View.OnClickListener() {
				// Field initializer evaluated when the listener is built, so a click opens the
				// event shown on this tick even after currentindex has moved on.
				Event ev=alCurrentEventsOjectArray.get(currentindex);
 				public void onClick(View v) {
 					if(ev.getEventTypeId()==3 || ev.getEventTypeId()== 4 || ev.getEventTypeId()== 2){
 						// The extras describe the tapped event, and from_activity_name is set to
 						// EventsActivity's simple name.
 						Intent intent = new Intent(MenuActivity.this, EventInfoActivity.class);
						intent.putExtra("from_activity_name", EventsActivity.class.getSimpleName());
			        	intent.putExtra("event_obj", ev);
						intent.putExtra("event_id",ev.getId());
						intent.putExtra("agenda_id",ev.getAgendaId());
						intent.putExtra("conf_id",ev.getConferenceId());
						intent.putExtra("track_id",ev.getTrackId());
			    		startActivity(intent);
 					}
			    }
 			});
    		txtEventName.setText(alCurrentEventsOjectArray.get(currentindex).getTitle());
    		txtVenue.setText(alCurrentEventsOjectArray.get(currentindex).getVenue());
    		// Even positions get one background colour and odd positions the other, so consecutive
    		// events alternate.
    		if(currentindex%2 ==0){
    			slider.setBackgroundColor(Color.parseColor("#7F5300"));
    		}
    		else{
    			slider.setBackgroundColor(Color.parseColor("#FFA700"));
    		}
         	currentindex++;        
            // Replays the platform slide-in-from-left animation on every tick, including the
            // first.
            Animation rotateimage = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
            slider.startAnimation(rotateimage);
    	}
    	else{    
    	// An out-of-range tick only resets the index and leaves the last event on screen. With 3
    	// events, a full cycle therefore takes four ticks, 16 seconds.
    	currentindex=0;
    	} 
    }
    private void postPushToken() {
		// Null until Firebase has generated a token, in which case nothing is sent this time.
		String token = FirebaseInstanceId.getInstance().getToken();
		SharedPreferences pref=activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
		String email=pref.getString("email",null);
        Log.d("PushToken", "Attempting to post token");
		if (token != null && PhoneState.isNetworkAvailable(context)) {
			Map<String, String> requestParams = new HashMap<String, String>();
			// The email may be null when none was stored; it is put into the map as is.
			requestParams.put("email", email);
			requestParams.put("registrationId", token);
			// Request code 303 has no branch in onReceiveAPIResult, so the reply is not acted on
			// here.
			Utilities.callSecuredAPI(this, WSO2ConConstants.REGISTER_ENDPOINT, "POST",
					requestParams, this, 303);
			Log.d("PushToken", "token sent");
		}
	}
}
