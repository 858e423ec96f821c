/*
 * Shows the networking and entertainment events of one conference, read from the local SQLite
 * helper by the "conf_id" extra. Tapping an event opens its detail screen. On creation it reports
 * a screen view through Utilities.callSecuredAnalyticsAPI with the email saved in shared
 * preferences, passing itself as the APIResultCallBack, whose onReceiveAPIResult does nothing. As
 * in the other list screens, the loaded list and adapter are kept in public static fields.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.adapters.EntertainmentAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.NetworkEvent;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.RESTClient;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;
import java.util.Map;

public class EntertainmentActivity extends Activity implements APIResultCallBack{

	RESTClient service;
	
	Activity activity;
	Context context;
	
	private ListView lvActualList;
	LinearLayout linError;
	ImageView back_button;
	TextView textView1;
	
	RelativeLayout btnPanel;
	private int confID = 0;
	
	LinearLayout layout;
	
	public static ArrayList<NetworkEvent> alNetworkOjectArray = null;
	public static EntertainmentAdapter initEntertainmentAdapter = null;
	
	private final int TAG_BTN_BACK = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entertainment);
        
        // Assigned before the extras are read because activity is used to open the shared
        // preferences below.
        context =this;
		activity = this;
        
        Bundle extras = getIntent().getExtras();
        // extras are available
        if(extras != null)
        {
        	if(extras.containsKey("conf_id"))
        	{
        		confID = extras.getInt("conf_id");
        	}
        }

        Log.e("CONF ID : ",""+confID);
        // email is null when none has been saved, and that null is passed to the analytics call as
        // it is.
        SharedPreferences preferences = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        String user_mail = preferences.getString("email", null);
        
        Utilities.callSecuredAnalyticsAPI(context, EntertainmentActivity.this, user_mail, 14,""); //ENTERTAINMENT SCREEN
        
		
        lvActualList = (ListView) findViewById(R.id.listview);
        linError = (LinearLayout) findViewById(R.id.linError);
        
        btnPanel =(RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);
        
        back_button =(ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
        
        textView1 =(TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);


        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
        // An empty list shows linError; a non-empty one hides it and fills the list view.
        alNetworkOjectArray = helper.getAllNetworkEvents(confID);
        
        Log.e("ARRAY SIZE : ",""+alNetworkOjectArray.size()+" CON ID : "+confID);
        if(alNetworkOjectArray != null && alNetworkOjectArray.size() > 0){
        	linError.setVisibility(View.GONE);
			displayNetworkEvents(alNetworkOjectArray);
		}else{
			linError.setVisibility(View.VISIBLE);
		}
		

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

	
	/**
	 * Each tap passes the event's id and the whole NetworkEvent object as extras, so NetworkEvent
	 * must be Parcelable or Serializable for putExtra to accept it.
	 */
	private void displayNetworkEvents(ArrayList<NetworkEvent> result) {
		lvActualList.setVisibility(View.VISIBLE);
		initEntertainmentAdapter = new EntertainmentAdapter(context, activity, result);
		lvActualList.setAdapter(initEntertainmentAdapter);
		lvActualList
		    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view,
									    int position, long id) {
					
					NetworkEvent networkEvent = (NetworkEvent) lvActualList
							.getItemAtPosition(position);
					
					
					Intent in = new Intent(
							EntertainmentActivity.this, NetworkEventInfoActivity.class);
					
					// If a NetworkEventInfoActivity is already in the task, the activities above
					// it are closed and that one receives this intent instead of a second copy
					// being stacked.
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					in.putExtra("from_activity_name",
								EntertainmentActivity.class.getSimpleName());
					in.putExtra("event_id", networkEvent.getId());
					in.putExtra("event_obj", networkEvent);
					startActivity(in);
					
				}
			});
    }
	
	
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	System.gc();
    	finish();
    }
	
	@Override
	protected void onResume() {
		// Resets the icon that the click handler switched to top_icon_active.
		back_button.setBackgroundResource(R.drawable.top_icon);
	    super.onResume();
	}

    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {

    }
}
