/*
 * Displays one speaker's profile: name, designation, biography, photo and the titles of the
 * speaker's events grouped by kind. onCreate reads the speaker object, conference id and caller
 * name from the intent extras, then reports the view to the analytics endpoint with the speaker's
 * name. It loads the speaker's events through the SQLite helper and fills the views. Without a
 * speaker extra the views keep their layout defaults. The shared click listener acts only on the
 * back tag, closing the screen.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.models.Speaker;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.RESTClient;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;
import java.util.Map;

/**
 * Speaker profile details display handling activity.
 *
 */
public class SpeakerProfileActivity extends Activity implements APIResultCallBack {
	
	Context context;
	Activity activity;	
	
	TextView textView1;
	TextView txtName;
	TextView txtTitle;
	TextView txtDescription;
	TextView txtSession;
	
	ImageView profile_pic;	
	ImageView back_button;	
	RelativeLayout btnPanel;	
	
	/**
	 * Stays null when the intent has no from_activity_name extra.
	 */
	private String FROM_ACTIVITY = null;
	private Speaker speaker = null;
	private Button btnFind;
	
	WSO2ConSQLiteHelper helper;
	/**
	 * Public and static, so it keeps the event list of the most recently created profile that had
	 * a speaker. It is null until then.
	 */
	public static ArrayList<Event> alSpeakerEventOjectArray = null;
	private final int TAG_BTN_BACK = 0;
	private final int TAG_BTN_FIND = 1;
	
	/**
	 * Stays 0 when the intent carries no conf_id extra.
	 */
	private int conID = 0;
	RESTClient service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speaker_profile);		
		
		this.context = this;
		this.activity = this;
		// Each extra is read only if its key is present, so a missing extra leaves the null or 0
		// default declared above.
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("from_activity_name")){
				FROM_ACTIVITY = bundle.getString("from_activity_name");
			}
			if(bundle.containsKey("conf_id")){
				conID = bundle.getInt("conf_id");
			}
			if(bundle.containsKey("speaker_obj")){
				speaker = (Speaker) this.getIntent().getSerializableExtra("speaker_obj");
			}
		}
		
		SharedPreferences sharedPreferences = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
		String email = sharedPreferences.getString("email", null);
		String analyticsObject = "";
		if(speaker != null){
			analyticsObject = speaker.getName();
		}
		// Passes request code 19 with the speaker's name as the object, or an empty string when
		// there is no speaker. The result is ignored by onReceiveAPIResult.
		Utilities.callSecuredAnalyticsAPI(context, this, email, 19, analyticsObject);
		
		txtName = (TextView) findViewById(R.id.txtName);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		txtSession = (TextView) findViewById(R.id.txtSession);
		profile_pic = (ImageView) findViewById(R.id.profile_pic);
		btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
		btnPanel.setTag(TAG_BTN_BACK);
		btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);
		back_button = (ImageView) findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
		btnFind = (Button) findViewById(R.id.btnFind);
		btnFind.setTag(TAG_BTN_FIND);
		btnFind.setOnClickListener(onClickListener_BUTTON_CLICKED);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTag(TAG_BTN_BACK);
		textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);
		
		Conference conference = new Conference();
		
		// The helper serves both the conference lookup by conID and the speaker's event query
		// below.
		helper = new WSO2ConSQLiteHelper(context);
		conference = helper.getConference(conID);		
		if(speaker != null){
			if(speaker.getPhoto() != null){
				// Picasso loads the trimmed photo URL asynchronously. The bundled speaker image is
				// shown while it loads and when loading fails.
				Picasso.with(context).load(speaker.getPhoto().trim()).placeholder(R.drawable.speaker_pic).error(R.drawable.speaker_pic).into(profile_pic);
			}
			
			// Each group starts with a black heading, and titles are appended in teal, one per
			// line. The flags record whether a group got any title, so headings with no titles are
			// left out.
			String strSession = "<font color='#000000'>Session</font><br>";
			String strTutorial = "<font color='#000000'>Tutorial</font><br>";
			String strKeynote = "<font color='#000000'>Keynote</font><br>";
			String temp = "";
			boolean isSession = false;
			boolean isTutorial = false;
			boolean isKeynote = false;
			alSpeakerEventOjectArray = helper.getSpeakerEvents(speaker.getId());
			if(alSpeakerEventOjectArray != null && alSpeakerEventOjectArray.size() > 0){
				for(Event event : alSpeakerEventOjectArray){
					if(event != null){
						// Type 3 titles go under Session, type 4 under Tutorial and type 2 under
						// Keynote. Other types, null events and null titles are skipped. Example:
						// events (2,"A"), (3,"B"), (5,"C") produce Keynote A, then Session B, and
						// C is omitted.
						if((event.getEventTypeId() == 3) && (event.getTitle() != null)){
							strSession += "<font color='#ff01a89e'>"+event.getTitle() +"</font><br>";
							isSession = true;
						}else if((event.getEventTypeId() == 4) && (event.getTitle() != null)){
							strTutorial += "<font color='#ff01a89e'>"+event.getTitle() +"</font><br>";
							isTutorial = true;
						}else if((event.getEventTypeId() == 2) && (event.getTitle() != null)){
							strKeynote += "<font color='#ff01a89e'>"+event.getTitle() +"</font><br>";
							isKeynote = true;
						}
					}
				}
			}else{
				// Reached when the list is null or empty. All flags stay false, so txtSession is
				// set to an empty string.
				Log.e("AlSE null:", String.valueOf(alSpeakerEventOjectArray));
			}

			// Groups are joined in the fixed order Keynote, Session, Tutorial, whatever order the
			// events came back in.
			if(isKeynote == true){
				temp += strKeynote;
			}
			if(isSession == true){
				temp += strSession;
			}
			if(isTutorial == true){
				temp += strTutorial;
			}
			
			txtName.setText((speaker.getName() == null) ? "" : speaker.getName().trim());
			txtTitle.setText((speaker.getDesignation() == null) ? "" : speaker.getDesignation().trim());
			
			// Prefers the mobile biography. The full bio replaces it only when the mobile one is
			// null, empty or only whitespace.
			txtDescription.setText((speaker.getBioMobile() == null) ? "" : speaker.getBioMobile().trim());
			
			
			if(txtDescription.getText().toString().trim().equals("")){
				txtDescription.setText((speaker.getBio() == null) ? "" : speaker.getBio().trim());
			}
			// Html.fromHtml turns the font tags and line breaks into styled text.
			txtSession.setText(Html.fromHtml(temp));
		}
	}

	View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unboxes the tag set in onCreate. Only TAG_BTN_BACK leads to an action, and the find
			// button's tag falls through to default.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case TAG_BTN_BACK:
				back_button.setBackgroundResource(R.drawable.top_icon_active);
        		goback();			
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    System.gc();
	    finish();
	}
	
	/**
	 * Closes this activity, returning to whatever lies beneath it on the back stack.
	 */
	public void goback() {
        finish();
    }  
	
	@Override
	public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		// Returns true without inflating a menu, so no items are added.
		return true;
	}
    
    @Override
    protected void onResume() {    	
        super.onResume();
    }
}
