/*
 * Shows a screen with back, Twitter and Facebook buttons, and reports the visit to the analytics
 * endpoint when it is created. onCreate tags each of the five clickable views with one of three
 * integer constants and attaches one shared listener. That listener's switch acts on the tag: back
 * finishes the activity, Twitter starts TwitterActivity, and Facebook shares a fixed conference
 * link through the Facebook SDK share dialog. Each click swaps the pressed button to its active
 * drawable, and onResume restores the normal drawables.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.Map;

/**
 * Social media handling activity.
 *
 */
public class SocialMediaActivity extends Activity implements APIResultCallBack {
    
    /**
     * Both hold this activity itself, assigned in onCreate, so the inner listener and dialog code
     * can reach the outer instance.
     */
    Context context;
    Activity activity; 
    
    ImageButton back_button;
    ImageButton btnFB;
    ImageButton btnTwitter;
    RelativeLayout btnPanel;
    TextView textView1;
    
    /**
     * Created once in onCreate, after the SDK is initialised, and reused for every Facebook click.
     */
    private ShareDialog shareDialog;
    
    /**
     * Tag values stored on views and read back in the listener's switch. They are constant
     * variables, which lets them serve as case labels. The panel, back button and title text all
     * share TAG_BTN_BACK, so tapping any of them goes back.
     */
    private final int TAG_BTN_BACK = 0;
    private final int TAG_BTN_TWITTER = 1;
    private final int TAG_BTN_FB = 2;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_social_media);
	this.context = this;
	this.activity = this;
	
	// The email is null if it was never stored, and it is passed on to the analytics call as it is.
	SharedPreferences sharedPreferences = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
	String email = sharedPreferences.getString("email", null);	
	// Passes request code 18 with an empty object string. This activity is passed as the callback,
	// and its onReceiveAPIResult does nothing with the result.
	Utilities.callSecuredAnalyticsAPI(context, this, email, 18, "");
	
	// The SDK is initialised before the ShareDialog on the next line is constructed.
	FacebookSdk.sdkInitialize(this.getApplicationContext());
	shareDialog = new ShareDialog(this);
	// The panel, back button and title text are all wired to the back action, so the whole header
	// area responds.
	btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
	btnPanel.setTag(TAG_BTN_BACK);
	btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);
	back_button = (ImageButton) findViewById(R.id.back_button);
	back_button.setTag(TAG_BTN_BACK);
	back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
	textView1 = (TextView) findViewById(R.id.textView1);
	textView1.setTag(TAG_BTN_BACK);
	textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);
	btnTwitter = (ImageButton) findViewById(R.id.btnTwitter);
	btnTwitter.setTag(TAG_BTN_TWITTER);
	btnTwitter.setOnClickListener(onClickListener_BUTTON_CLICKED);
	btnFB = (ImageButton) findViewById(R.id.btnFB);
	btnFB.setTag(TAG_BTN_FB);
	btnFB.setOnClickListener(onClickListener_BUTTON_CLICKED);
	
    }
    
    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
    }
    
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unboxes the Integer tag set in onCreate, so every view using this listener must
			// carry a tag.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case TAG_BTN_BACK:				
				// Only back_button's drawable changes, even when the panel or title text was the
				// view tapped.
				back_button.setBackgroundResource(R.drawable.top_icon_active);
        		goback();			
				break;
			case TAG_BTN_TWITTER:
				btnTwitter.setBackgroundResource(R.drawable.btn_twitter_active);
	        	Intent intent = new Intent(SocialMediaActivity.this, TwitterActivity.class);
			    startActivity(intent);
				break;
			case TAG_BTN_FB:
				btnFB.setBackgroundResource(R.drawable.btn_fb_active);
				// If the SDK reports it cannot present link content, the same toast is shown as
				// when show throws.
				if (ShareDialog.canShow(ShareLinkContent.class)) {
				    ShareLinkContent linkContent = new ShareLinkContent.Builder()
				    .setContentUrl(Uri.parse("http://wso2con.com/"))
				    .setContentTitle("WSO2Con")
				    .setContentDescription("WSO2Con places emerging technology, best practices, and WSO2 product features in the perspective of accelerating development and building a connected business. Guest keynote speakers along with WSO2's very own experts will talk about how WSO2 products can help an organization become lean and agile.")
				    .setImageUrl(Uri.parse("http://wso2con.com/images/main-logo.png"))
				    .build();
				    
				    try{
				    	// Uses the web mode of the dialog. Any exception is logged under the class
				    	// name and reported to the user with a long toast.
				    	shareDialog.show(linkContent, ShareDialog.Mode.WEB);
				    }catch(Exception e){
				    	Log.e(SocialMediaActivity.class.getName(), e.toString());
				    	Toast.makeText(context, "Facebook is not installed on your device", Toast.LENGTH_LONG).show();						    	
				    }
				}else{
					Toast.makeText(context, "Facebook is not installed on your device", Toast.LENGTH_LONG).show();							
				}
				break;
			default:
				break;
			}
		}
	};

    public void goback() {
        finish();
    }     

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }
    
    /**
     * Custom alert dialog
     *
     * @param message
     * @param title
     */
    public void showAlert(String message, String title) {
        // Builds a cancellable dialog whose single OK button only dismisses it. It relies on the
        // activity field set in onCreate.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
    	// Resets all three buttons to their inactive drawables, undoing the active state set on
    	// click, for when the user returns from TwitterActivity, the share dialog or another
    	// screen.
    	back_button.setBackgroundResource(R.drawable.top_icon);
    	btnTwitter.setBackgroundResource(R.drawable.btn_twitter);
    	btnFB.setBackgroundResource(R.drawable.btn_fb);
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
   
    @Override
	public void onPause() {		
		super.onPause();
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so no menu items are added.
		return true;
	}


}
