/*
 * Shows the speakers of one conference in a list whose rows open a speaker profile, read from the
 * local SQLite helper for the conf_id intent extra and sorted. The speaker and speaker-event lists
 * and the adapter live in static fields, so each new instance overwrites what the last one stored.
 * Two AsyncTask loaders fetch speakers or speaker events through the REST client via
 * initialSpeakerList on a background thread and handle the result on the UI thread. The Retry
 * button of the failure dialog restarts the speaker loader. Three header views share one click
 * listener that closes the screen.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.adapters.SpeakerAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Speaker;
import com.miverex.wso2con.mobile.models.SpeakerEvent;
import com.miverex.wso2con.mobile.parsers.SpeakerEventsParser;
import com.miverex.wso2con.mobile.parsers.SpeakerParser;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.RESTClient;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class SpeakersActivity extends Activity implements APIResultCallBack{
	ImageView back_button;
	Context context;
	Activity activity;
	TextView textView1;
	LinearLayout linError;
	private ListView lvActualList;
	/**
	 * Static, so the list outlives this activity and is replaced on each onCreate or successful
	 * download.
	 */
	public static ArrayList<Speaker> alSpeakerOjectArray=null;
	public static ArrayList<SpeakerEvent> alSpeakerEventOjectArray=null;
	/**
	 * Static adapter reference; onDestroy sets it back to null.
	 */
	public static SpeakerAdapter initSpeakerAdapter=null;
	LinearLayout layout;//progress bar
	RelativeLayout btnPanel;
	DataLoader dataLoaderAsyncTask=null;
	SpeakerEventsLoader speventAsyncTask=null;
	SpeakerParser parser=null;
	SpeakerEventsParser speventparser=null;
	RESTClient service;
	/**
	 * Tag put on each back view; the shared click listener switches on it.
	 */
	private final int TAG_BTN_BACK=0;
	private int confID=0;
	/**
	 * Task codes for initialSpeakerList: 0 fetches speakers, any other value fetches speaker
	 * events.
	 */
	private final int TASK_SPEAKER_LOADER=0;
	private final int TASK_SPEAKER_EVENT_LOADER=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speakers);
		context=this;
		activity=this;
	    // confID stays 0 when the intent has no extras or lacks the key, and that 0 is still used
	    // for the database query.
	    Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if(extras.containsKey("conf_id")){
				confID=extras.getInt("conf_id");
			}
		}
		SharedPreferences settings = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
		String user = settings.getString("email", null);
		//Analytics
		Utilities.callSecuredAnalyticsAPI(context,this, user, 20, "");
		lvActualList=(ListView)findViewById(R.id.listview);
		registerForContextMenu(lvActualList);
		linError=(LinearLayout)findViewById(R.id.linError);
		btnPanel=(RelativeLayout)findViewById(R.id.btnPanel);
		// Panel, icon and title all get the same tag and listener, so a tap on any of them closes
		// the screen.
		btnPanel.setTag(TAG_BTN_BACK);
		btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);	
		back_button=(ImageView)findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);	
		textView1=(TextView)findViewById(R.id.textView1);
		textView1.setTag(TAG_BTN_BACK);
		textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);
		service=new RESTClient(this);
		parser=new SpeakerParser();
		speventparser=new SpeakerEventsParser();
		WSO2ConSQLiteHelper conDS=null;			
		conDS = new WSO2ConSQLiteHelper(context);
		//Get the speakers of the conference from the DB
		alSpeakerOjectArray=conDS.getConfSpeakers(confID);
		if(alSpeakerOjectArray!=null){
			// Sorting needs Speaker to be Comparable; the null check skips it when the helper
			// returns no list.
			Collections.sort(alSpeakerOjectArray);
		}		
		// A list with speakers hides the error panel and builds the adapter; null or empty shows
		// the panel and leaves the list without an adapter.
		if(alSpeakerOjectArray!=null && alSpeakerOjectArray.size()>0){
			linError.setVisibility(View.GONE);
			displaySpeakers(alSpeakerOjectArray);
		}else{
			linError.setVisibility(View.VISIBLE);
		}
		// Loads every speaker event, not only this conference's, into the shared static list.
		alSpeakerEventOjectArray=conDS.getAllSpeakerEvents();
		if(alSpeakerEventOjectArray==null || alSpeakerEventOjectArray.size()==0){
		}
	}
	public void goback() {
		finish();
	}
	
	@Override
	public void onReceiveAPIResult(Map<String, String> result, final int task) {
	}

	private void displaySpeakers(ArrayList<Speaker> result){
		lvActualList.setVisibility(View.VISIBLE);
		//Inflate Speaker Adapter
		initSpeakerAdapter=new SpeakerAdapter(context, activity, result);
		lvActualList.setAdapter(initSpeakerAdapter);
		lvActualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3){
				Speaker sp=(Speaker) lvActualList.getItemAtPosition(position);
				Intent intent = new Intent(SpeakersActivity.this, SpeakerProfileActivity.class);
				// With CLEAR_TOP, a profile screen already in the task is brought back with the
				// screens above it closed, instead of being stacked again.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_activity_name", SpeakersActivity.class.getSimpleName());
                intent.putExtra("conf_id", confID);
                intent.putExtra("speaker_id", sp.getId());
                // The whole Speaker goes into the extras along with its id, so the class must be
                // Serializable or Parcelable.
                intent.putExtra("speaker_obj", sp);
                startActivity(intent);				
			}
		});
	}
	class DataLoader extends AsyncTask<String, Void, Map<String, String>> {
		@Override
		protected void onPreExecute(){
			// Runs on the UI thread before the fetch, hiding the list and showing the progress
			// view; layout is only assigned here, so onPostExecute depends on this having run
			// first.
			lvActualList = (ListView) findViewById(R.id.listview);
	        layout = (LinearLayout) findViewById(R.id.progressbar_view);
	        lvActualList.setVisibility(View.GONE);
	        layout.setVisibility(View.VISIBLE);
		}
		@Override
		protected Map<String, String> doInBackground(String... urls) {
			Map<String, String> result=null;
			try {
				//Task
				result=initialSpeakerList(TASK_SPEAKER_LOADER);				
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, String> result) {
			layout.setVisibility(View.GONE);
			ArrayList<Speaker>  conf_array=null;
			// Skips all dialogs and view changes once the activity is finishing, so nothing is
			// shown on a closing window.
			boolean isFinishing=isFinishing();
			try{
				if(!isFinishing){
					// A status of 404, after trimming, shows the error text from the result map
					// with Retry and Cancel buttons.
					if (result != null && result.get("status")!=null && result.get("status").trim().equals("404")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(SpeakersActivity.this);
						builder.setTitle("Connection failure");
						builder.setMessage(result.get("error"))
							.setNegativeButton("Retry", dialogClickListener)
						    .setPositiveButton("Cancel", dialogClickListener).show();		
						
					}else if(!result.get("response").equals(null)){
						// Otherwise the response body is parsed into speakers, and the outcome
						// below decides whether the list is replaced.
						conf_array=parser.parseSpeakerDetailsFromServer(result.get("response"),true, activity);
					}			
					// A non-empty parse replaces the static list and rebuilds the adapter; an
					// empty one hides the list; null hides it and shows the generic retry dialog.
					if(conf_array!=null){
						if(conf_array.size()>0){					
							alSpeakerOjectArray=conf_array;
							displaySpeakers(alSpeakerOjectArray);
						}else{						
							lvActualList.setVisibility(View.GONE);					
						}
					}else{
						lvActualList.setVisibility(View.GONE);
						AlertDialog.Builder builder = new AlertDialog.Builder(SpeakersActivity.this);
						builder.setTitle("Connection failure");
						builder.setMessage("Download failed due to a connectivity issue. Please try again!")
							.setNegativeButton("Retry", dialogClickListener)
						    .setPositiveButton("Cancel", dialogClickListener).show();	
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Picks the REST call by task and returns the service's map unchanged, 404 or not; an
	 * exception from the service is logged and null is returned.
	 */
	private Map<String, String> initialSpeakerList(int task) {
		Map<String, String> server_res=null;
		try{
			if(task!=TASK_SPEAKER_LOADER){
				//Speaker Events
				server_res=service.getSpeakerEvents();
			}else{
				//Speakers List
				server_res=service.getSpeakers();
			}
			if(server_res!=null && server_res.get("status")!=null && server_res.get("status").trim().equals("404")){
				return server_res;
			}
			if(server_res!=null){
				return server_res;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return server_res;
	}

	 /**
	  * The dialogs put Cancel on the positive button and Retry on the negative one, so these cases
	  * follow the button constants, not their labels.
	  */
	 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            // Cancel closes the dialog and this screen.
	            case DialogInterface.BUTTON_POSITIVE:
	            	dialog.dismiss();
	            	finish();
	                break;
	            case DialogInterface.BUTTON_NEGATIVE:
	            	// Any loader still running is cancelled so two downloads do not overlap.
	            	if(dataLoaderAsyncTask!=null){
	            		dataLoaderAsyncTask.cancel(true);
					}
	            	// A fresh DataLoader is needed each time, since an AsyncTask instance can be
	            	// executed only once.
	            	dataLoaderAsyncTask=new DataLoader();
	            	//Retry loading the speakers from the server
	            	dataLoaderAsyncTask.execute("");	            	
	                break;

	            }
	        }
	    };

	    View.OnClickListener onClickListener_BUTTON_CLICKED=new View.OnClickListener()
		{
			public void onClick(View v){
				// Unboxing the tag requires each registered view to carry an Integer tag; a view
				// without one would throw here.
				int iTag=(Integer)v.getTag();
				switch(iTag){
					case TAG_BTN_BACK:
						// Shows the pressed icon before finishing; onResume restores the normal
						// one if the screen comes back.
						back_button.setBackgroundResource(R.drawable.top_icon_active);
						goback();
						break;
				}
			}
		};

		
		@Override
		protected void onDestroy(){
			super.onDestroy();
			// cancel(true) interrupts the background thread and means onPostExecute is not called,
			// so no dialog or list update reaches the destroyed screen.
			if(dataLoaderAsyncTask!=null){
				dataLoaderAsyncTask.cancel(true);
			}
			if(speventAsyncTask!=null){
				speventAsyncTask.cancel(true);
			}
			// Drops the static adapter reference, which was built with this activity as its
			// context.
			initSpeakerAdapter=null;
			System.gc();
			finish();		
		}
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {			
			// Returns true without adding items, so the options menu is empty.
			return true;
		}
		
		@Override
		protected void onResume(){			
			// Resets the back icon that the click handler switched to its pressed look.
			back_button.setBackgroundResource(R.drawable.top_icon);	
			super.onResume();
		}
		
		//Load speaker events
		class SpeakerEventsLoader extends AsyncTask<String, Void, Map<String, String>> {
			@Override
			protected Map<String, String> doInBackground(String... urls) {
				Map<String, String> result=null;
				try {
					//Task
					result=initialSpeakerList(TASK_SPEAKER_EVENT_LOADER);				
				} catch (Exception e) {
					e.printStackTrace();
				}			
				return result;
			}
			@Override
			protected void onPostExecute(Map<String, String> result) {
				boolean isFinishing=isFinishing();
				try{
					if(!isFinishing){
						// Same 404 dialog as the speaker loader, with the same Retry listener,
						// which restarts the speaker loader rather than this one.
						if (result != null && result.get("status")!=null && result.get("status").trim().equals("404")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(SpeakersActivity.this);
							builder.setTitle("Connection failure");
							builder.setMessage(result.get("error"))
							.setNegativeButton("Retry", dialogClickListener)
							.setPositiveButton("Cancel", dialogClickListener).show();
						}else if(!result.get("response").equals(null)){
							// The events parser's return value is not kept, so this screen's lists
							// and adapter stay as they are.
							speventparser.parseSpeakerEventsFromServer(result.get("response"),true, activity);
						}			
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
}
