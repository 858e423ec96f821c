/*
 * Lists the partners stored in the local database for the conference id passed in the "conf_id"
 * extra. If there are none, an empty-state panel is shown instead. Tapping a partner opens its
 * link in an external viewer through an ACTION_VIEW intent. The back panel, back icon and title
 * text all share the back tag, so each one closes the screen.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.adapters.SponsorAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Sponsor;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.RESTClient;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;
import java.util.Map;

public class PartnersActivity extends Activity implements APIResultCallBack {

	Activity activity;
	Context context;
	ImageView back_button;
	private ListView lvActualList;
	public SponsorAdapter initSponsorAdapter = null;
	public static  ArrayList<Sponsor> alSponsorObjectArray = null;
	RESTClient service = null;
	private final int TAG_BTN_BACK = 0;
	/**
	 * Stays 0 when the launching intent has no "conf_id" extra, and the database is then queried
	 * with 0.
	 */
	private int confID = 0;
	LinearLayout layout;
	
	TextView textView1;
	LinearLayout linSponsors;
	RelativeLayout btnPanel = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_partners);
		context = PartnersActivity.this;
		activity = PartnersActivity.this;
		Bundle bundle =getIntent().getExtras();
        if(bundle!=null && bundle.containsKey("conf_id"))
        confID = bundle.getInt("conf_id");
		// The stored email may be null and is passed to the analytics call unchanged.
		SharedPreferences sharedPref = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
		String email = sharedPref.getString("email", null);
		Utilities.callSecuredAnalyticsAPI(context, this, email, 17, "");
		linSponsors = (LinearLayout) findViewById(R.id.linSponsors);
		layout = (LinearLayout) findViewById(R.id.progressbar_view);
		lvActualList = (ListView)findViewById(R.id.listview);
		
		//back button
        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

		back_button = (ImageView)findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
		textView1 = (TextView) findViewById(R.id.textView1);
		// Three views share TAG_BTN_BACK, so tapping any of them finishes the activity.
		textView1.setTag(TAG_BTN_BACK);
		textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

		service = new RESTClient(this);

       WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
        // Sponsors are read only from the local database here, and the list is kept in the static
        // field.
        alSponsorObjectArray = helper.getAllSponsors(confID);

        // A non-empty list hides the empty-state panel. Otherwise the list is hidden and the panel
        // is shown.
        if(alSponsorObjectArray.size() > 0){
			linSponsors.setVisibility(View.GONE);
			displaySponsors(alSponsorObjectArray);
		}
		else{
            lvActualList.setVisibility(View.GONE);
            linSponsors.setVisibility(View.VISIBLE);
		}
	}
	
	public void goback() {
		this.finish();
	}

	/**
	 * Called only with a non-empty list. It makes the list visible and sets the adapter and the
	 * click handler.
	 */
	private void displaySponsors(ArrayList<Sponsor> result){
        lvActualList.setVisibility(View.VISIBLE);
        initSponsorAdapter = new SponsorAdapter(context, activity, result);
        lvActualList.setAdapter(initSponsorAdapter);
        lvActualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                Sponsor sp = (Sponsor) lvActualList.getItemAtPosition(position);
                // The sponsor's link string is parsed as the URI to view. FLAG_ACTIVITY_NEW_TASK
                // makes the viewer start in its own task.
                Intent intentbrowser = new Intent( Intent.ACTION_VIEW, Uri.parse(sp.getLinks()));
                intentbrowser.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentbrowser);
            }
        });
    }
	
	protected void onDestroy()	{
		super.onDestroy();
		System.gc();
		this.finish();
	}
	
	protected void onResume(){
		back_button.setBackgroundResource(R.drawable.top_icon);
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true; 
	}

	 View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {

	            // Every view given this listener is tagged first, so the unboxing cast always
	            // finds a value.
	            int iTag = (int) v.getTag();

	            switch (iTag) {

	                case TAG_BTN_BACK:
	                	back_button.setBackgroundResource(R.drawable.top_icon_active);
	                    goback();
	                    break;

	                default:
	                    break;
	            }
	        }
	    };

    /**
     * Any API result delivered to this screen is ignored.
     */
    @Override
    public void onReceiveAPIResult(Map<String, String> stringStringMap, int requestCode) {

    }
}
