/*
 * Lists conferences and routes a tap to the conference screen. onCreate first reads every
 * conference from SQLite and shows them at once; only when the table is empty does it start
 * DataLoader, which fetches from the REST client off the UI thread, parses the response and shows
 * the result. Failures open a dialog whose Retry starts a fresh DataLoader and whose Cancel
 * finishes the activity. The adapter and conference list live in static fields, so they outlive
 * this instance until onDestroy clears the adapter.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miverex.wso2con.mobile.adapters.ConferenceAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.parsers.ConferenceParser;
import com.miverex.wso2con.mobile.util.RESTClient;

import java.util.ArrayList;
import java.util.Map;

/**
 * This is a activity to
 * Retrieve conference details from sqlite database and show them in a list
 * 
 *
 */
public class LocationActivity extends Activity {
	
	/**
	 * List view of conferences
	 */
	private ListView lvActualList;
	
	/**
	 * Conference list adapter
	 */
	public static ConferenceAdapter initConfAdapter = null;
	
	/**
	 * List of conferences
	 */
	public static ArrayList<Conference> alConfbjectArray = null;
	
	//DataLoader class
	DataLoader dataLoaderAsyncTask = null;
	
	//Conference Data parser
	ConferenceParser parser = null;
	
	/**
	 * Progress container, assigned only in DataLoader.onPreExecute, so it is set whenever
	 * onPostExecute uses it.
	 */
	LinearLayout layout;
	
	//Application context
	Context context;
	//activity
	Activity activity;
	//REST Client to execute web service calls
	RESTClient service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		
		context = this;
		activity = this;
		
		lvActualList = (ListView) findViewById(R.id.listview);
		
		// initialize HTTP Client
		service = new RESTClient(this);
		parser = new ConferenceParser();
		// get data from the sqlite database and display them
		WSO2ConSQLiteHelper db = new WSO2ConSQLiteHelper(context);
		// A non-empty local list avoids any network call; the server is queried only when nothing
		// is stored yet.
		alConfbjectArray = db.getAllConferences();

		if(alConfbjectArray.size() > 0)
	    {
			displayConferences(alConfbjectArray);
			
	    }
	    else
	    {
	    	//make a web service call to get conference details
			dataLoaderAsyncTask = new DataLoader();
			dataLoaderAsyncTask.execute();
	    }
	}
	
	/**
     * Use the defined adapter and create the list
     */
	private void displayConferences(ArrayList<Conference> result)
	{
			lvActualList.setVisibility(View.VISIBLE);
			// Kept in a static field that onDestroy resets to null.
			initConfAdapter = new ConferenceAdapter(context, activity, result);
			lvActualList.setAdapter(initConfAdapter);
			
			//call the next activity
			lvActualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Conference cn = (Conference) lvActualList.getItemAtPosition(position);
					// Status 1 opens the conference menu; any other value opens the inactive
					// screen. Both get the same two extras.
					if(cn.getStatus() == 1){
					    Intent myIntent = new Intent(LocationActivity.this, MenuActivity.class);
					    myIntent.putExtra("from_activity_name", LocationActivity.class.getSimpleName());
					    myIntent.putExtra("conf_id", cn.getId());
					    startActivity(myIntent);
					}else{
						Intent myIntent = new Intent(LocationActivity.this, ConferenceInactiveActivity.class);
						myIntent.putExtra("from_activity_name", LocationActivity.class.getSimpleName());
						myIntent.putExtra("conf_id", cn.getId());
					    startActivity(myIntent);
					}
					
				}
			});
			
	}
	
	/**
     * Call initialConfList method from another thread
     */
    class DataLoader extends AsyncTask<String, Void, Map<String, String>>{
    	
		@Override
		protected Map<String, String> doInBackground(String... str) {
			// Stays null if the request throws, and onPostExecute treats null as a connection
			// failure.
			Map<String, String> result = null;
			try
			{
				result = initialConfList();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			 return result;
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground: the list is hidden and the spinner
			// shown until onPostExecute.
			lvActualList = (ListView) findViewById(R.id.listview);
			layout = (LinearLayout) findViewById(R.id.progressbar_view);
			lvActualList.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPostExecute(final Map<String, String> result) {
			layout.setVisibility(View.GONE);
			ArrayList<Conference> cons = null;
			// When the activity is finishing, no list or dialog is shown, only the spinner is
			// hidden.
			boolean finishing = isFinishing();
			try
			{
				if (!finishing) {
					// A "404" status shows the server's error text, and only that dialog.
					if(result != null && result.get("status") != null && result.get("status").trim().equals("404")){
						AlertDialog.Builder builder = new AlertDialog.Builder(LocationActivity.this);
						builder.setTitle("Connection failure");
						builder.setMessage(result.get("error"))
						.setNegativeButton("Retry", dialogClickListener)
						.setPositiveButton("Cancel", dialogClickListener).show();
						// Returning here keeps the generic failure dialog below from also
						// appearing.
						return;
					}else{
						//parse conference details from the returned response from the server
						if(result != null && result.get("response") != null){
							cons = parser.parseConferenceDetailsFromServer(result.get("response"), true, activity);
						}
					}
					if (cons != null) {
						// An empty parsed list hides the list without any dialog, unlike a null
						// result.
						if(cons.size() > 0) {
							alConfbjectArray = cons;
							displayConferences(alConfbjectArray);
						}else{
							lvActualList.setVisibility(View.GONE);
						}
					} else {
						// Reached when the request failed, returned no "response" entry, or the
						// parser gave null.
						lvActualList.setVisibility(View.GONE);
						//show an error message for connection failure
						AlertDialog.Builder builder = new AlertDialog.Builder(LocationActivity.this);
						builder.setTitle("Connection failure");
						builder.setMessage("Download failed due to a connectivity issue. Please try again!")
						.setNegativeButton("Retry", dialogClickListener)
						.setPositiveButton("Cancel", dialogClickListener).show();
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
    }
	
	//Get conference list
	private Map<String, String> initialConfList()
	{
		Map<String, String> server_res = null;
		try
		{
			server_res = service.getConferences();
			// Both branches return the map unchanged, so callers get the service result as is, 404
			// maps included, or null if the call threw.
			if(server_res != null && server_res.get("status") != null && server_res.get("status").trim().equals("404")){
				return server_res;
			}else if(server_res != null){
				return server_res;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return server_res;
	}
	
	//dialog handler
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        // The positive button is labelled "Cancel" and closes the screen; the negative one is
	        // "Retry".
	        case DialogInterface.BUTTON_POSITIVE:
	            dialog.dismiss();
	    		finish();
	    		
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	        	// cancel(true) may interrupt a running request, so only the new task's result
	        	// updates the list.
	        	if(dataLoaderAsyncTask != null)
					dataLoaderAsyncTask.cancel(true);
				dataLoaderAsyncTask = new DataLoader();
				// The string argument is ignored by doInBackground.
				dataLoaderAsyncTask.execute("");
	            break;
	        }
	    }
    };
	
    @Override
	protected void onDestroy(){
		super.onDestroy();
		//close other threads before destroying the activity
		if(dataLoaderAsyncTask != null)
			dataLoaderAsyncTask.cancel(true);
		
		initConfAdapter = null;
		
		System.gc();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		//Home button clicked
		Intent i = new Intent();
		i.setAction(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);

		super.onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		// BACK and HOME both launch the home screen and return true so the key is consumed; every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//Home button clicked
			Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		} 
		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			//Home button clicked
			Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
