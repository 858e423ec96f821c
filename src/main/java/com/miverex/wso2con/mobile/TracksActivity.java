/*
 * Lists the tracks of one agenda of one conference, read from the local SQLite helper with the
 * conf_id and agenda_id intent extras, and opens the events screen for a tapped track with all
 * three ids. A DataLoader AsyncTask can refetch tracks for the same ids from the REST client,
 * parse them and replace the shown list; the Retry button of the failure dialog starts it. Three
 * header views share one tagged click listener that closes the screen, and onDestroy cancels any
 * running loader.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.miverex.wso2con.mobile.adapters.TracksAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Track;
import com.miverex.wso2con.mobile.parsers.TracksParser;
import com.miverex.wso2con.mobile.util.RESTClient;

import java.util.ArrayList;
import java.util.Map;

public class TracksActivity extends Activity {
	ImageView back_button;
	Context context;
	Activity activity;
	TextView textView1;
	LinearLayout linError;
	private ListView lvActualList;
	/**
	 * Static, so it is shared by all instances and replaced on each onCreate or successful
	 * download.
	 */
	public static ArrayList<Track> alTrackOjectArray=null;
	/**
	 * Unlike the static list, the adapter belongs to this instance.
	 */
	public TracksAdapter initTrackAdapter=null;
	LinearLayout layout;//progress bar
	RelativeLayout btnPanel;
	DataLoader dataLoaderAsyncTask=null;
	TracksParser parser;
	RESTClient service;
	private final int TAG_BTN_BACK=0;
	private int confID=0;
	private int agendaID=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracks);
		// Either id stays 0 when its extra is missing, and that 0 is still passed to the database
		// and REST queries.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if(extras.containsKey("conf_id")){
				confID=extras.getInt("conf_id");
			}
			if(extras.containsKey("agenda_id")){
				agendaID=extras.getInt("agenda_id");
			}
		}
		context=this;
		activity=this;
		lvActualList=(ListView)findViewById(R.id.listview);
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
		parser=new TracksParser();
		WSO2ConSQLiteHelper conDS=null;			
		conDS = new WSO2ConSQLiteHelper(context);
		//Get tracks
		alTrackOjectArray=conDS.getTracks(confID,agendaID);
		// Assumes getTracks returns a list rather than null; an empty one shows the error panel
		// instead of the list.
		if(alTrackOjectArray.size()>0){
			linError.setVisibility(View.GONE);
			displayTracks(alTrackOjectArray);
		}else{
			linError.setVisibility(View.VISIBLE);
		}
	}
	public void goback() {
		finish();
	}
	private void displayTracks(ArrayList<Track> result){
		lvActualList.setVisibility(View.VISIBLE);
		//Inflate Tracks Adapter
		initTrackAdapter=new TracksAdapter(context, activity, result);
		lvActualList.setAdapter(initTrackAdapter);
		lvActualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3){
				Track tr=(Track) lvActualList.getItemAtPosition(position);
				// Passes the agenda and conference ids on with the tapped track's id.
				Intent intent = new Intent(TracksActivity.this, EventsActivity.class);
                intent.putExtra("from_activity_name", TracksActivity.class.getSimpleName());
                intent.putExtra("agenda_id", agendaID);
                intent.putExtra("conf_id", confID);
                intent.putExtra("track_id", tr.getId());
                startActivity(intent);
			}
		});
	}
	class DataLoader extends AsyncTask<String, Void, Map<String, String>> {
		@Override
		protected void onPreExecute(){
			// Runs on the UI thread before the fetch, hiding the list and showing the progress
			// view; layout is only assigned here, so onPostExecute depends on it.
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
				result=initialTrackList();				
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, String> result) {
			layout.setVisibility(View.GONE);
			ArrayList<Track>  conf_array=null;
			// Skips all dialogs and view changes once the activity is finishing.
			boolean isFinishing=isFinishing();
			try{
				if(!isFinishing){
					// A trimmed status of 404 shows the server's error text; the dialog uses the
					// context field, which onCreate set to this activity.
					if (result != null && result.get("status")!=null && result.get("status").trim().equals("404")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("Connection failure");
						builder.setMessage(result.get("error"))
							.setNegativeButton("Retry", dialogClickListener)
						    .setPositiveButton("Cancel", dialogClickListener).show();			
					}else if(!result.get("response").equals(null)){
						conf_array=parser.parseTracksDetailsFromServer(result.get("response"),true, activity);
					}			
					// A non-empty parse replaces the static list and rebuilds the adapter; an
					// empty one hides the list; null hides it and offers a retry.
					if(conf_array!=null){
						if(conf_array.size()>0){					
							alTrackOjectArray=conf_array;
							displayTracks(alTrackOjectArray);
						}else{						
							lvActualList.setVisibility(View.GONE);					
						}
					}else{
						lvActualList.setVisibility(View.GONE);
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
	 * Returns the service's map as it came, whether 404 or not; null when the call throws.
	 */
	private Map<String, String> initialTrackList() {
		Map<String, String> server_res=null;
		try{
			 server_res=service.getTracks(confID,agendaID);
			 if(server_res!=null && server_res.get("status")!=null && server_res.get("status").trim().equals("404")){
				  return server_res;  
			  }
			  if(server_res!=null){
				  return server_res;					  
			  }
		}catch(Exception e){
			e.printStackTrace();
		}		
		return server_res;
	}
	 /**
	  * Cancel sits on the positive button and Retry on the negative one, so these cases follow the
	  * button constants, not their labels.
	  */
	 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	            	dialog.dismiss();
	            	finish();
	                break;
	            case DialogInterface.BUTTON_NEGATIVE:
	            	// Cancels any earlier loader, then builds a new one, since an AsyncTask
	            	// instance runs only once.
	            	if(dataLoaderAsyncTask!=null){
	            		dataLoaderAsyncTask.cancel(true);
					}
	            	dataLoaderAsyncTask=new DataLoader();
	            	//Retry loading the tracks from the server
	            	dataLoaderAsyncTask.execute("");	            	
	                break;
	            }
	        }
	    };

	    View.OnClickListener onClickListener_BUTTON_CLICKED=new View.OnClickListener()
		{
			public void onClick(View v){
				// Unboxing needs each registered view to carry an Integer tag.
				int iTag=(Integer)v.getTag();
				switch(iTag){
					case TAG_BTN_BACK:
						back_button.setBackgroundResource(R.drawable.top_icon_active);
						goback();
						break;
				}
			}
		};
		@Override
		protected void onDestroy(){
			super.onDestroy();
			// cancel(true) interrupts the fetch and means onPostExecute is not called after
			// destruction.
			if(dataLoaderAsyncTask!=null){
				dataLoaderAsyncTask.cancel(true);
			}
			System.gc();
			finish();		
		}
		@Override
		protected void onResume(){			
			// Resets the back icon that the click handler switched to its pressed look.
			back_button.setBackgroundResource(R.drawable.top_icon);	
			super.onResume();
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {			
			return true;
		}
}
