/*
 * Shows one stored contact's name, company, designation and email, looked up in
 * WSO2ConSQLiteHelper by the contact_id extra. onCreate reports the visit to the analytics API and
 * wires the back views and the left panel to one tag-based click listener. It fills the text views
 * only when the contact is found. The back views close the screen, and the left panel passes the
 * contact's email address to a plain-text send intent.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Contact;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.Map;

public class MyContactProfileActivity extends Activity implements APIResultCallBack {

	private final int		TAG_BTN_BACK		= 0;

	/**
	 * Tag for the left panel; the listener uses it to start an email to the contact on screen.
	 */
	private final int		TAG_BTN_LEFT		= 1;

	private Context			context;

	private Activity		activity;

	private ImageView		back_button;

	private RelativeLayout	btnPanel;

	private RelativeLayout	relayoutleft;

	private TextView		txtName;

	private TextView		txtCompany;

	private TextView		txtDesignation;

	private TextView		txtEmail;

	/**
	 * Stays 0 when the contact_id extra is missing, and getContact is then asked for id 0.
	 */
	private int				contactId;

	private WSO2ConSQLiteHelper	helper 	= 	null;
	
	private ImageView imgQRCode;
	
	/**
	 * Kept after onCreate so the click listener can read the email address when the panel is
	 * tapped.
	 */
	private Contact contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_contact_profile);

		context = this;

		activity = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("contact_id")) {
			contactId = extras.getInt("contact_id");
		}
		
		/*
		 * Gets the user email from shared preferences
		 */
		SharedPreferences prefs = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
		String email = prefs.getString("email", null);
		
		/*
		 * Calls the analytics API
		 */
		Utilities.callSecuredAnalyticsAPI(context, MyContactProfileActivity.this, email, 12, "");
		
		/*
		 * Gets the contact object details
		 */
		helper = new WSO2ConSQLiteHelper(context);
		
		back_button = (ImageView) findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

		btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
		btnPanel.setTag(TAG_BTN_BACK);
		btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

		txtName = (TextView) findViewById(R.id.txtName);
		txtCompany = (TextView) findViewById(R.id.txtCompany);
		txtDesignation = (TextView) findViewById(R.id.txtDesignation);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		
		relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
		relayoutleft.setTag(TAG_BTN_LEFT);
		relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);
		
		// If no contact matches, the text views keep whatever the layout defines.
		contact = helper.getContact(contactId);
		
		if (contact != null) {
			txtName.setText(contact.getName());
			txtDesignation.setText(contact.getDesignation());
			txtCompany.setText(contact.getCompany());
			txtEmail.setText(contact.getEmail());
		}
	}

	View.OnClickListener	onClickListener_BUTTON_CLICKED	= new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	switch ((Integer) v.getTag()) {
																	case TAG_BTN_BACK:
																		back_button.setBackgroundResource(R.drawable.top_icon_active);
																		goback();
																		break;
																	case TAG_BTN_LEFT:
																		// With no contact loaded the recipient is an empty
																		// string; subject and body are always empty here.
																		email(context, 
																				(contact != null) ? contact.getEmail() : "",
																				"", ""
																		);
																		break;
																	default:
																		break;
																	}
																}
															};
															
	/**
	 * ACTION_SEND with text/plain lets the user pick any app that accepts shared text; EXTRA_EMAIL
	 * takes an array, here holding the single recipient.
	 */
	public void email(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		context.startActivity(intent);
	};													

	public void goback() {
		finish();
	};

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
		// Resets the back icon that the listener switched to its pressed state.
		back_button.setBackgroundResource(R.drawable.top_icon);
		super.onResume();
	};

	/**
	 * The analytics reply is ignored, as the body is empty.
	 */
	@Override
	public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
	}

}
