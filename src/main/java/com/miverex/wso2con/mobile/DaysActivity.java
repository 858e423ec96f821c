/*
 * Lists the days (agendas) of one conference from the local SQLite helper. Tapping a day opens
 * either its track list or its event list, depending on how many tracks that day has. The
 * conference id comes from the "conf_id" extra and is reused for the track lookups. The list and
 * its adapter are kept in public static fields, so they stay reachable beyond this instance. A
 * DataLoader task can fetch agendas from the server through RESTClient, parse them with DaysParser
 * and redisplay the list; it is started from the Retry button of the failure dialog.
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
import android.widget.Toast;

import com.miverex.wso2con.mobile.adapters.DaysAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Agenda;
import com.miverex.wso2con.mobile.parsers.DaysParser;
import com.miverex.wso2con.mobile.util.RESTClient;

import java.util.ArrayList;
import java.util.Map;

public class DaysActivity extends Activity {

	RESTClient service;
	WSO2ConSQLiteHelper helper;
	
	Activity activity;
	Context context;
	
	private ListView lvActualList;
	LinearLayout linError;
	ImageView back_button;
	TextView textView1;
	RelativeLayout btnPanel;
	
	/**
	 * Holds the running loader so that Retry and onDestroy can cancel it before replacing it or
	 * leaving.
	 */
	DataLoader dataLoaderAsyncTask = null;
	DaysParser parser = null;
	private int confID = 0;
	LinearLayout layout;
	
	/**
	 * Static, so the last list loaded stays reachable after the activity is destroyed; each
	 * onCreate and each successful download replaces it.
	 */
	public static ArrayList<Agenda> alAgendaOjectArray = null;
	public static DaysAdapter initAgendaAdapter = null;
	
	private final int TAG_BTN_BACK = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days);
        
        Bundle extras = getIntent().getExtras();
        // extras are available
        if(extras != null)
        {
        	if(extras.containsKey("conf_id"))
        	{
        		confID = extras.getInt("conf_id");
        	}
        }
        
        context =this;
		activity = this;
		
        lvActualList = (ListView) findViewById(R.id.listview);
        linError = (LinearLayout) findViewById(R.id.linError);

        btnPanel =(RelativeLayout) findViewById(R.id.btnPanel);
        // The panel, the back icon and the title text all carry TAG_BTN_BACK, so tapping any of
        // them finishes the activity.
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button =(ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
        
        textView1 =(TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);


        service = new RESTClient(this);
		
		parser = new DaysParser();
		
		helper = new WSO2ConSQLiteHelper(context);
		
		// size() is called right after, so getAgendas must return a list, empty when the
		// conference has no days; an empty list shows linError instead.
		alAgendaOjectArray = helper.getAgendas(confID);
        
        if(alAgendaOjectArray.size() > 0){
        	linError.setVisibility(View.GONE);
			displayAgendas(alAgendaOjectArray);
		}else{
			linError.setVisibility(View.VISIBLE);
		}

    }

	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    public void goback(){
		
		finish();
	}
    
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int iTag = (Integer) v.getTag();

            switch (iTag) {
                case TAG_BTN_BACK:
                	back_button.setBackgroundResource(R.drawable.top_icon_active);
                	goback();
                    break;
          
            }
		}
	};
	
	
	/**
	 * Builds a new adapter over the given list and replaces the item listener, so calling it again
	 * after a download shows the new data.
	 */
	private void displayAgendas(ArrayList<Agenda> result) {
		lvActualList.setVisibility(View.VISIBLE);
		initAgendaAdapter = new DaysAdapter(context, activity, result);
		lvActualList.setAdapter(initAgendaAdapter);
		lvActualList
		    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view,
									    int position, long id) {

				Agenda ag = (Agenda) lvActualList
						.getItemAtPosition(position);

				// several tracks open the track list, a single track opens its events directly
				int numTracks = helper.getTracks(confID, ag.getId()).size();
				// For example, 3 tracks open TracksActivity with the agenda and conference ids,
				// exactly 1 opens EventsActivity with that track's id, and 0 shows a toast.
				if(numTracks > 1){
					Intent in = new Intent(
							DaysActivity.this, TracksActivity.class);
					in.putExtra("from_activity_name",
								DaysActivity.class.getSimpleName());
					in.putExtra("agenda_id", ag.getId());
					// The conference id passed on is the agenda's own, while the track count above
					// uses confID from the intent.
					in.putExtra("conf_id", ag.getConferenceId());
					startActivity(in);

				}else if (numTracks > 0){
					Intent in = new Intent(
							DaysActivity.this, EventsActivity.class);
					in.putExtra("from_activity_name",
								DaysActivity.class.getSimpleName());
					in.putExtra("agenda_id", ag.getId());
					in.putExtra("conf_id", ag.getConferenceId());
					// getTracks is queried a second time here; get(0) is reached only when the
					// count above was exactly 1.
					in.putExtra("track_id", helper.getTracks(confID, ag.getId()).get(0).getId());
					startActivity(in);
				}else{
					Toast.makeText(context, "No events to display", Toast.LENGTH_LONG).show();
				}
				
			}
		});

    }

	/**
	 * Get the agenda list of the conference from the server
	 */
	private Map<String, String> initialAgendaList() {
		// Returns the raw server map. A "status" of "404" marks a connection failure, with the
		// message under "error"; otherwise the body is read from "response". If the service call
		// throws, the exception is printed and null is returned.
		Map<String, String> server_res = null;
		try {
			server_res = service.getAgendas(confID);
			if(server_res != null && server_res.get("status") != null && server_res.get("status").trim()
						.equals("404")) {
				return server_res;
			}

			if(server_res == null){
				server_res = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return server_res;
    }

    /**
     * Runs initialAgendaList off the UI thread and shows a progress view while it works;
     * onPostExecute gets the map back on the UI thread.
     */
    class DataLoader extends AsyncTask<String, Void, Map<String, String>> {
		
		@Override
		protected Map<String, String> doInBackground(String... params) {
			Map<String, String> result;
			try{
				result = initialAgendaList();
			} catch (Exception e) {
			    e.printStackTrace();
			    result = null;
			}
			return result;
	    }
		
		@Override
		protected void onPreExecute() {
			// The views are looked up here because layout is assigned only in this method and
			// onPostExecute hides it.
			lvActualList = (ListView) findViewById(R.id.listview);
			layout = (LinearLayout) findViewById(R.id.progressbar_view);
			
			lvActualList.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPostExecute(Map<String, String> result) {
            layout.setVisibility(View.GONE);
            ArrayList<Agenda> returnResult = null;
            // When the activity is finishing, the dialogs and list updates are skipped, since
            // there is no screen left to update.
            boolean status = isFinishing();
            try {

                if (!status) {
                    // A 404 shows the server's error text; returnResult stays null here, so the
                    // else branch below also opens its own dialog.
                    if (result != null && result.get("status") != null && result.get("status").trim().equals("404")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DaysActivity.this);
                        alertDialog.setTitle("Connection failure");

                        alertDialog.setMessage(result.get("error"))
                                .setNegativeButton("Retry", dialogClickListener)
                                .setPositiveButton("Cancel", dialogClickListener).show();

                    }
                    else if (result != null && result.get("response") != null) {
                        returnResult = parser.parseAgendaDetailsFromServer(result.get("response"), true, activity);
                    }
                    // A parsed but empty list only hides the list view, without a dialog; null (no
                    // usable response) hides it and offers Retry.
                    if (returnResult != null) {
                        if (returnResult.size() > 0) {
                            alAgendaOjectArray = returnResult;
                            displayAgendas(alAgendaOjectArray);
                        } else {
                            lvActualList.setVisibility(View.GONE);
                        }

                    } else {
                        lvActualList.setVisibility(View.GONE);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DaysActivity.this);
                        alertDialog.setTitle("Connection failure");

                        alertDialog.setMessage("Download failed due to a connectivity issue. Please try again!")
                                .setNegativeButton("Retry", dialogClickListener)
                                .setPositiveButton("Cancel", dialogClickListener).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

	    }
	}
    
    /**
     * Cancel (the positive button) closes the dialog and finishes the activity. Retry (the
     * negative button) cancels any running loader and starts a new one, which goes through
     * onPreExecute again.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				// retry the download
				if(dataLoaderAsyncTask != null)
					dataLoaderAsyncTask.cancel(true);
				
				dataLoaderAsyncTask = new DataLoader();
				// The string argument is not read by doInBackground.
				dataLoaderAsyncTask.execute("");

				break;

			}
		}

	};
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Cancels a pending download so that its onPostExecute is not run against a destroyed
    	// activity.
    	if(dataLoaderAsyncTask != null)
			dataLoaderAsyncTask.cancel(true);
    	
    	System.gc();
    	finish();
    }
	
	@Override
	protected void onResume() {
		back_button.setBackgroundResource(R.drawable.top_icon);
	    super.onResume();
	}
}
