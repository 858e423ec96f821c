/*
 * Shows the live stream for one conference: onCreate reads the "conf_id" extra, loads that
 * conference and its videos from the SQLite helper, and puts an iframe for the first video into
 * the WebView. It then parses the conference start and end dates to build an availability message
 * and picks which of the WebView or the message is visible. Every clickable header view carries
 * the same tag, so they all reach goback, which finishes the activity.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.models.Video;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class is used to load live video view
 *
 */
public class LiveVideoActivity extends Activity {
	/**
	 * Back button tag
	 */
	private final int TAG_BTN_BACK = 0;
	
	/**
	 * Activity
	 */
	Activity activity;
	
	/**
	 * Context
	 */
	Context context;
	
	/**
	 * Video web view
	 */
	WebView webView;
	
	/**
	 * Back button
	 */
	ImageView back_button;
	
	/**
	 * Title text view
	 */
	TextView textView1;
	
	/**
	 * Back button panel
	 */
	RelativeLayout btnPanel;
	
	/**
	 * Stores conference ID
	 */
	private int confID = 0;
	
	/**
	 * Notify user if the video still not available
	 */
	TextView txtError;
	
	
	
	/**
	 * Button click listener
	 */
	View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Each view given this listener had TAG_BTN_BACK set in onCreate, so the tag is always
			// a non-null Integer here.
			int iTag = (Integer) v.getTag();
			
			switch(iTag){
			case TAG_BTN_BACK:
				// Shows the pressed icon before finishing; onResume puts back the normal icon if
				// the activity is shown again.
				back_button.setBackgroundResource(R.drawable.top_icon_active);
					goback();
				break;
			
			}
		}
	};
	
	@Override
	protected void onCreate (Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_video);
		Bundle params = getIntent().getExtras();
		
		// Without the extra, confID stays 0 and that id is still used for the database lookups
		// below.
		if (params != null && params.containsKey("conf_id"))
		{
			confID = params.getInt("conf_id");
		}
		
		context = this;
		activity = this;

		btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
		btnPanel.setTag(TAG_BTN_BACK);
		btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);
		
		back_button = (ImageView) findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
		
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTag(TAG_BTN_BACK);
		textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);
	
		webView = (WebView) findViewById(R.id.webView);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);		
		webView.getSettings().setSupportZoom(true);

		txtError = (TextView) findViewById(R.id.txtError);
		
		Conference con = new Conference();
		WSO2ConSQLiteHelper dbHelper = new WSO2ConSQLiteHelper(context);
		con = dbHelper.getConference(confID);
		
		String html = "";
		Video vid = new Video();
		
		// Only the first stored video is used; with none, html stays empty and the WebView loads a
		// blank page.
		if (dbHelper.getVideos(confID).size() > 0) vid = dbHelper.getVideos(confID).get(0); else vid = null;

		if (vid != null) {
		// Query parameters are appended directly to the stored link, so it must not already carry
		// a query string.
		html = "<body bgcolor='#2E2E2E'><center><iframe src='" + vid.getLink() + "?wmode=direct&autoplay=false' "+
						"style='border: 0 none transparent;' frameborder='no' width='330' height='300'></iframe><br />"+
						"<a href='http://www.ustream.tv/' style='padding: 2px 0px 4px; width: 330px; background: #ffffff; "+
						"display: block; color: #000000; font-weight: normal; font-size: 10px; text-decoration: underline; "+
						"text-align: center;' target='_blank'>Live streaming video by Ustream</a></center></body>";
		}
	
	    // A null base URL means relative links in the markup have no origin to resolve against.
	    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		
		try{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("yyyy-MM-dd");		        
	    
		    // A null date becomes "", which makes parse throw; the catch below then leaves the
		    // message text unset and both views' visibility unchanged.
		    Date dFrom = simpleDateFormat.parse(con.getStartDate() == null ? "" : con.getStartDate());
	        Date dTo = simpleDateFormat.parse(con.getEndDate() == null ? "" : con.getEndDate());
	        
	        Calendar cal = Calendar.getInstance();
	        cal.setTime(dFrom);
	        // Start day 10 and end day 12 give "10-12" followed by the month name and year of the
	        // end date, in the device's default locale.
	        String days1 = "" + cal.get(Calendar.DAY_OF_MONTH);
	        
	        cal.setTime(dTo);
	        String days2 = "" + cal.get(Calendar.DAY_OF_MONTH);
	        String month = new SimpleDateFormat("MMMM").format(cal.getTime());
	        String year = "" + cal.get(Calendar.YEAR);
	        
	        html = "Live Video will be available on " + days1 + "-" + days2 + " " + month + " " + year;
	        txtError.setText(html);
	        
	        // The parsed start date is midnight of that day, so the stream is hidden only before
	        // the conference begins; on or after the start, even past the end date, the WebView is
	        // shown.
	        if(new Date().before(dFrom)) 
	        {
	        	  webView.setVisibility(View.GONE);
	        	  txtError.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	  webView.setVisibility(View.VISIBLE);
	        	  txtError.setVisibility(View.GONE);
	        }

		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void goback(){
		finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		System.gc();
		finish();
	}
	
	@Override
	protected void onResume() {
		back_button.setBackgroundResource(R.drawable.top_icon);
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
