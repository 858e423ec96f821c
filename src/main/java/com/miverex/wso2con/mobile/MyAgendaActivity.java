/*
 * Shows the user's saved agenda for one conference, limited to events that have not yet started.
 * onCreate and onResume each read agenda rows from WSO2ConSQLiteHelper, fetch the Event for every
 * row, and keep those whose start time lies after the current moment. They then either pass the
 * list to displayMyAgenda or show the error layout. Tapping an item of certain event types opens
 * EventInfoActivity with the event and its ids. The back image, the header panel and the title
 * text all close the screen through one shared listener.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.adapters.MyAgendaAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.models.MyAgenda;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class MyAgendaActivity extends Activity implements APIResultCallBack {

	/**
	 * Tag shared by every view that closes the screen; onClick switches on it, so each of the
	 * three views set up in onCreate must carry this value as an Integer.
	 */
	private final int			TAG_BTN_BACK		= 0;

	ImageView back_button;

	LinearLayout layout;

	/**
	 * Stays 0 when no conf_id extra arrives; onCreate then replaces it with the latest
	 * conference's id, and onResume reuses that value.
	 */
	private int					confID				= 0;

	Context context;
	Activity activity;

	private ListView lvActualList;

	LinearLayout linError;

	RelativeLayout btnPanel;

	TextView textView1;

	WSO2ConSQLiteHelper helper;

	/**
	 * The two lists are static, so they are shared by every instance of this screen.
	 */
	public static ArrayList<Event> alEventOjectArray = null;

	/**
	 * Rows returned by getMyAgendas; each row's id is passed to getEvent, and both lists are
	 * replaced, not cleared, on every reload.
	 */
	public static ArrayList<MyAgenda> alAgendaOjectArray = null;

	public MyAgendaAdapter initMyAgendaAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_agenda);

		/*
		 * Sets the usual objects
		 */
		context = this;

		activity = this;

		/*
		 * Gets conference id from previous page
		 */
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("conf_id")) {
			confID = extras.getInt("conf_id");
		}

		/*
		 * Gets the WSO2ConSQLiteHelper instance and falls back to the latest conference when no id was passed.
		 */
		helper = new WSO2ConSQLiteHelper(context);
		// A conf_id of 0, whether passed or defaulted, is treated as missing.
		if (confID == 0) {
			confID = helper.getLatestConference().getId();
		}

		/*
		 * Gets the user email from shared preferences
		 */
		SharedPreferences prefs = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
		String email = prefs.getString("email", null);

		/*
		 * Calls the analytics API
		 */
		Utilities.callSecuredAnalyticsAPI(context, this, email, 10, "");

		/*
		 * Initialyzes all the UI elements
		 */
		lvActualList = (ListView) findViewById(R.id.listview);
		linError = (LinearLayout) findViewById(R.id.linError);
		btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
		// All three header views get the same tag, so a tap on any of them takes the back branch
		// of the listener.
		btnPanel.setTag(TAG_BTN_BACK);
		btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);
		back_button = (ImageView) findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTag(TAG_BTN_BACK);
		textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

		/*
		 * Populates the agenda list
		 */
		alAgendaOjectArray = helper.getMyAgendas(confID);
		alEventOjectArray = new ArrayList<Event>();
		if (alAgendaOjectArray != null && alAgendaOjectArray.size() > 0) {

			/*
			 * Loops for each agenda object to get the event object and keeps only the upcoming events
			 */
			for (MyAgenda curAgenda : alAgendaOjectArray) {
				Event curEvent = helper.getEvent(curAgenda.getId());

				Date dFrom;
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// A null start time becomes an empty string, which cannot be parsed, so the
					// catch below drops that event instead of stopping the loop.
					dFrom = dateFormat.parse(curEvent.getFromDateTime() != null ? curEvent.getFromDateTime() : "");

					Date curDate = new Date();
					// Strictly after now: an event starting one minute from now is kept, while one
					// that started a minute ago is left out.
					if (curDate.before(dFrom)) {

						alEventOjectArray.add(curEvent);
					}
				} catch (Exception ex) {
					// An event that cannot be parsed is only logged and skipped, so one bad row
					// does not empty the rest of the list.
					ex.printStackTrace();
				}
			}
		}

		/*
		 * Handles visibility of the error layout
		 */
		if (alEventOjectArray != null && alEventOjectArray.size() > 0) {
			linError.setVisibility(View.GONE);
			displayMyAgenda(alEventOjectArray);
		} else {
			linError.setVisibility(View.VISIBLE);
		}
	}

	View.OnClickListener	onClickListener_BUTTON_CLICKED	= new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	switch ((Integer) v.getTag()) {
																	case TAG_BTN_BACK:
																		// Switches the back icon to its pressed look;
																		// onResume resets it if the screen comes back.
																		back_button.setBackgroundResource(R.drawable.top_icon_active);
																		goback();
																		break;
																	default:
																		break;
																	}
																}
															};

	public void goback() {
		finish();
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu stays empty.
		return true;
	}

	/*
	 * Displays my agenda list
	 */
	private void displayMyAgenda(ArrayList<Event> myAgendAarray) {
		// Clears rows left by an earlier call, since onResume calls this method again each time
		// the screen returns.
		lvActualList.removeAllViewsInLayout();
		lvActualList.setVisibility(View.VISIBLE);

		initMyAgendaAdapter = new MyAgendaAdapter(context, activity, myAgendAarray);

		lvActualList.setAdapter(initMyAgendaAdapter);

		lvActualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The item comes from the adapter, so this cast assumes MyAgendaAdapter serves
				// Event objects.
				Event ev = (Event) lvActualList.getItemAtPosition(position);

				// Only event types 3, 4 and 2 open the event details
				if (ev.getEventTypeId() == 3 || ev.getEventTypeId() == 4 || ev.getEventTypeId() == 2) {
					Intent intent = new Intent(MyAgendaActivity.this, EventInfoActivity.class);
					// The caller's class name and the event's ids travel with the event itself for
					// EventInfoActivity to read.
					intent.putExtra("from_activity_name", MyAgendaActivity.class.getSimpleName());
					intent.putExtra("event_obj", ev);
					intent.putExtra("event_id", ev.getId());
					intent.putExtra("agenda_id", ev.getAgendaId());
					intent.putExtra("conf_id", ev.getConferenceId());
					intent.putExtra("track_id", ev.getTrackId());
					startActivity(intent);
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		/*
		 * does the garbage collection and finishes the activity
		 */
		System.gc();
		finish();
	}

	@Override
	protected void onResume() {
		// Restores the normal back icon after the pressed icon set in the click listener.
		back_button.setBackgroundResource(R.drawable.top_icon);

		/*
		 * Reloads the data and updates the list on resume
		 */
		alAgendaOjectArray = helper.getMyAgendas(confID);
		alEventOjectArray = new ArrayList<Event>();
		if (alAgendaOjectArray != null && alAgendaOjectArray.size() > 0) {
			for (MyAgenda agenda : alAgendaOjectArray) {
				Event curEvent = helper.getEvent(agenda.getId());
				// Only upcoming events are kept, as in onCreate.
				try {
					// Unlike onCreate, a null start time goes straight to parse; the resulting
					// exception is caught below and that event is skipped.
					if (new Date().before(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(curEvent.getFromDateTime()))) {
						alEventOjectArray.add(curEvent);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		/*
		 * Handles visibility of the error layout
		 */
		if (alEventOjectArray != null && alEventOjectArray.size() > 0) {
			linError.setVisibility(View.GONE);
			displayMyAgenda(alEventOjectArray);
		} else {
			linError.setVisibility(View.VISIBLE);
		}

		super.onResume();
	};

	/**
	 * The analytics reply is ignored, as the body is empty.
	 */
	@Override
	public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
	}

}
