/*
 * Shows the logo of one conference and lets the user leave by tapping a back image or the title
 * text. The conference comes from the local SQLite helper, looked up by the "conf_id" extra.
 * Picasso loads the logo asynchronously and shows a bundled drawable while it loads or if it
 * fails.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;

public class ConferenceInactiveActivity extends Activity {

    Context context ;
	Activity activity ;
	
	ImageView imgCon, back_button;
	TextView textView1;
	
	private final int TAG_BTN_BACK = 0;
	private String FROM_ACTIVITY = null;
	/**
	 * Stays 0 when the launching intent has no "conf_id" extra, and that 0 is then passed to
	 * getConference.
	 */
	private int conID = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_inactive);
        
        Bundle extras = getIntent().getExtras();
        // extras are available
        if(extras != null)
        {
        	if(extras.containsKey("from_activity_name")){
        		FROM_ACTIVITY = extras.getString("from_activity_name");
        	}
        	if(extras.containsKey("conf_id")){
        		conID = extras.getInt("conf_id");
        	}
        }
        
        context =this;
		activity = this;
		
		imgCon = (ImageView) findViewById (R.id.imgCon);
		
		WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
		
		Conference con = helper.getConference(conID);
		// Only id 2 gets the europe drawable as placeholder and error image; any other id,
		// including the default 0, gets usa_con.
		if(conID == 2){
			// trim() is called on the stored logo string, so getConference must return a
			// conference with a non-null logo.
			Picasso.with(context).load(con.getLogo().trim())
			.placeholder(R.drawable.europe)
			.error(R.drawable.europe)
			.into(imgCon);
		}
		else{
			Picasso.with(context).load(con.getLogo().trim())
			.placeholder(R.drawable.usa_con)
			.error(R.drawable.usa_con)
			.into(imgCon);
		}
		
		
        back_button =(ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
        
        textView1 =(TextView) findViewById(R.id.textView1);
        // Both views carry TAG_BTN_BACK, so the one listener sends either tap to goback.
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);
        
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	System.gc();
    	finish();
    }
    
    
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int iTag = (Integer) v.getTag();

            switch (iTag) {
                case TAG_BTN_BACK:
                    // Shows the pressed icon before finishing; onResume restores the normal icon
                    // if the activity returns to the front.
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;
            }
		}
	};
	
public void goback(){
		
		finish();
	}

@Override
protected void onResume() {
	// back_button is assigned in onCreate, which runs before onResume.
	back_button.setBackgroundResource(R.drawable.top_icon);
    super.onResume();
}

}
