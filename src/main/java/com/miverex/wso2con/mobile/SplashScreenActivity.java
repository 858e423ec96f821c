/*
 * Shows a full-screen splash layout, then after a fixed delay posted on a Handler decides where to
 * go: to the login screen when no email is stored in the shared preferences, otherwise to the menu
 * for the latest conference in the local database. On the first run it wipes that preferences file
 * before marking the first run done. The splash finishes itself after the delayed step, and
 * onDestroy removes the pending step so leaving early opens nothing.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;

public class SplashScreenActivity extends Activity {
	
	/**
	 * Delay before the next screen is chosen, in milliseconds: 2000 ms.
	 */
	private static int SPLASH_TIME_OUT = 2000;
	private String TAG="WSO2CON : SPLASHSCREEN";
	Context context;
	Activity activity;
	/**
	 * Created on the UI thread, so the delayed Runnable runs there and can start activities.
	 */
	Handler handler = new Handler();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //Remove notification bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Immersive sticky fullscreen with hidden navigation
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		setContentView(R.layout.activity_splash_screen);		
		activity=this;
		context=this;
		//Open the next screen after the splash delay
		handler.postDelayed(new Runnable() {
			 
			
			@Override
			public void run() {
				Intent intent;
				//Check first time or not
				SharedPreferences mainPref = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
		        // A missing flag reads as false, so a fresh install takes the branch below.
		        boolean isFirstTime = mainPref.getBoolean("firstFromSplash", false);
		        if(!isFirstTime){
		        		// The first run clears every key in this file, including any stored email,
		        		// then writes the flag so later launches skip this step. Example: fresh
		        		// install, flag false, preferences cleared, email then null, so the login
		        		// screen opens.
		        		mainPref.edit().clear().commit();
		        		SharedPreferences.Editor editor = mainPref.edit();
		                editor.putBoolean("firstFromSplash", true);
		                editor.commit();
		        }		        
				//Check already logged in or not based on the shared prefs
				String user = mainPref.getString("email", null);
		        if(user !=null){
		        	//open menu
		        	WSO2ConSQLiteHelper conDS=new WSO2ConSQLiteHelper(context);
		        	Conference cn=conDS.getLatestConference();
		        	// With no stored conference, only an error is logged and no screen is started,
		        	// yet the splash still finishes below.
		        	if(cn!=null){
		        		intent = new Intent(SplashScreenActivity.this, MenuActivity.class);
		                intent.putExtra("from_activity_name", SplashScreenActivity.class.getSimpleName());
		                intent.putExtra("conf_id", cn.getId());
						startActivity(intent);
		        	}else{
		        		Log.e(TAG,"latest con is null");
		        	}
		        }else{
		        		//open login
		          intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
					  startActivity(intent);
		        }
		        // Reached on every path, so the splash does not stay on the back stack.
		        finish();
			}
		}, SPLASH_TIME_OUT);
	}
	
		@Override
		protected void onDestroy(){
			super.onDestroy();			
			// Leaving during the splash delay cancels the next screen.
			handler.removeCallbacksAndMessages(null);
			System.gc();
			finish();		
		}
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {			
			return true;
		}


}
