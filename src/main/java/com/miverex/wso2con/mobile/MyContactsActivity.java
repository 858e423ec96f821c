/*
 * Lists the contacts stored in the local database and lets the user add one by scanning a QR code
 * that holds an email address. The scan button switches the screen between the contact list and
 * the camera scanner, asking for camera permission first on newer Android versions. A valid scan
 * stops the camera and looks up that email through a secured API call. The result comes back to
 * onReceiveAPIResult, which passes it to manipulateContactResponse. On success the contact is
 * parsed, stored, and the list is rebuilt from the database. The isScanning flag is shared by the
 * toggle, scanner start, pause and resume paths.
 */
package com.miverex.wso2con.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.miverex.wso2con.mobile.adapters.MyContactsAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Contact;
import com.miverex.wso2con.mobile.parsers.ContactParser;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.CommonDialogUtils;
import com.miverex.wso2con.mobile.util.PhoneState;
import com.miverex.wso2con.mobile.util.Preference;
import com.miverex.wso2con.mobile.util.Utilities;
import com.miverex.wso2con.mobile.util.WSO2ConConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class MyContactsActivity extends Activity implements APIResultCallBack, ZXingScannerView.ResultHandler {

	private Activity activity;
	private Context context;
	private ImageView back_button;
	private ListView lvActualList;
	/**
	 * Replaced by a new adapter each time displayMyContacts receives a non-empty list.
	 */
	public MyContactsAdapter initMyContactsAdapter = null;
	public static  ArrayList<Contact> alContactOjectArray = null;
	/**
	 * View tags read by onClickListener_BUTTON_CLICKED to choose what a tap does.
	 */
	private final int TAG_BTN_BACK = 0;
	private final int TAG_BTN_SCAN = 1;
	private ZXingScannerView mScannerView;
	private ContactParser parser = null;
    private String TAG = "WSO2CON : MYCONTACTS";
    private WSO2ConSQLiteHelper helper = null;
	/**
	 * True only after startCamera has returned without throwing. It is cleared when scanning is
	 * stopped, fails, or is paused.
	 */
	private boolean isScanning;
	private RelativeLayout relayoutleft;

    /**
     * For progress Dialog
     */
    private ProgressDialog progressDialog;

    /**
     * For dialog
     */
    private Dialog dialog = null;

    private TextView txtLeft;

    private RelativeLayout btnPanel;
    private String scannedEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contacts);
		
		context = MyContactsActivity.this;
		activity = MyContactsActivity.this;

        // The stored email may be null if none was saved, and it is passed to the analytics call
        // unchanged.
        SharedPreferences sharedPref = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        String email = sharedPref.getString("email", null);
		Utilities.callSecuredAnalyticsAPI(context, this, email, 10, "");
		
		lvActualList = (ListView)findViewById(R.id.listview);

        //back button
        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        // The panel and the icon share the back tag, so tapping either one closes the screen.
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

		back_button = (ImageView)findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

		relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
		// Tapping this area toggles between scanning and the list through startStopScanner.
		relayoutleft.setTag(TAG_BTN_SCAN);
		relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);
        mScannerView  = (ZXingScannerView)findViewById(R.id.scanner);
		
		txtLeft = (TextView) findViewById(R.id.txtLeft);

        parser = new ContactParser();
        helper = new WSO2ConSQLiteHelper(context);
	
		// An empty or null result leaves the list as the layout defines it, with no adapter.
		displayMyContacts(helper.getAllContacts());
	}
	
	/**
	 * Shows the list only when there is at least one contact. On null or empty input nothing
	 * changes, including any adapter already set. Each call replaces the adapter and the item
	 * click handler.
	 */
	private void displayMyContacts(ArrayList<Contact> result){
		if(result != null && result.size() > 0){
			lvActualList.setVisibility(View.VISIBLE);
			initMyContactsAdapter = new MyContactsAdapter(context, activity, result);
			lvActualList.setAdapter(initMyContactsAdapter);
			lvActualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // Only the contact id is passed on, so the profile screen must look the
                    // contact up itself.
                    Contact contact = (Contact) lvActualList.getItemAtPosition(position);

                    Intent intent = new Intent(MyContactsActivity.this,	MyContactProfileActivity.class);
                    intent.putExtra("contact_id", contact.getId());
                    startActivity(intent);

                }
            });
		}
	}

	/**
	 * Acts as a toggle based on isScanning. When idle, it swaps the list for the scanner and
	 * starts the camera, or requests permission first. When scanning, it stops the camera, hides
	 * the scanner, restores the list and resets the label.
	 */
	public void startStopScanner(){

		if(!isScanning) {
			lvActualList.setVisibility(View.GONE);
			mScannerView.setVisibility(View.VISIBLE);
			// Runtime permission checks apply only from API 23. Older versions grant the camera at
			// install.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int permission = checkSelfPermission(Manifest.permission.CAMERA);
				if (permission != PackageManager.PERMISSION_GRANTED) {
					// The request is asynchronous, and the scanner view is already visible while
					// it waits. onRequestPermissionsResult starts the scanner or restores the
					// list.
					requestPermissions(new String[]{Manifest.permission.CAMERA}, CAM_REQUEST_CODE);
				} else {
					QrScanner();
				}
			}else{
				QrScanner();
			}
		}
		else{
			// This branch is also reached from handleResult after a valid scan, because isScanning
			// is still true then.
			txtLeft.setText("Scan tag for contact");
			if (mScannerView != null && mScannerView.getVisibility() == View.VISIBLE)
			{
				mScannerView.stopCamera();
				mScannerView.setVisibility(View.GONE);
			}
			lvActualList.setVisibility(View.VISIBLE);
			isScanning = false;
		}
	}
	
	public void goback() {	
		this.finish();
	}
	/**
	 * Limits decoding to QR codes and sends results to handleResult. The label changes before the
	 * camera starts, so a failure must set it back.
	 */
	public void QrScanner(){
		try
		{
			txtLeft.setText("Stop scanning");
			List<BarcodeFormat> barcodeFormats = new ArrayList<BarcodeFormat>();
			barcodeFormats.add(BarcodeFormat.QR_CODE);
			mScannerView.setFormats(barcodeFormats);
			mScannerView.setResultHandler(this);
			mScannerView.startCamera();

			// Set only after startCamera returns, so a throwing start leaves the flag false.
			isScanning = true;
		}catch (Exception ex){
			// Any start failure puts the screen back in the list state, as the stop branch of
			// startStopScanner does.
			Log.e(TAG, ex.toString());
			txtLeft.setText("Scan tag for contact");
			if (mScannerView != null && mScannerView.getVisibility() == View.VISIBLE)
			{
				mScannerView.stopCamera();
				mScannerView.setVisibility(View.GONE);
			}
			lvActualList.setVisibility(View.VISIBLE);
			isScanning = false;
		}
	}
	/**
	 * Links the camera permission request to its result callback.
	 */
	private static final int CAM_REQUEST_CODE = 100;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Other request codes get only the default handling.
		if(requestCode == CAM_REQUEST_CODE){
			// An interrupted request delivers an empty result array
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				QrScanner();
			}
			else{
				// Without the camera the scanner view is left for the list again.
				mScannerView.setVisibility(View.GONE);
				lvActualList.setVisibility(View.VISIBLE);
				showPermissionAlert("Please grant camera access in app settings", "No Permission");
			}
		}
	}
	/**
	 * Opens the system settings page for this app's package so the user can grant the camera. With
	 * a null activity it does nothing. Because of the no-history and exclude-from-recents flags,
	 * the settings page is not kept in history or recents.
	 */
	public static void appDetailsActivity(Activity context) {
		if (context != null) {
			Intent i = new Intent();
			i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.setData(Uri.parse("package:" + context.getPackageName()));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(i);
		}
	}

	/**
	 * Releases the camera only if the scanner is visible, matching the checks used everywhere
	 * else.
	 */
	protected void onDestroy()	{
		if (mScannerView != null && mScannerView.getVisibility() == View.VISIBLE)
			mScannerView.stopCamera();
		super.onDestroy();
		System.gc();
		this.finish();
	}
	
	protected void onResume(){
		back_button.setBackgroundResource(R.drawable.top_icon);
		// Pairs with onPause, which stops the camera under the same visibility check; the camera
		// is started again unless a granted permission has just started it.
		if(mScannerView !=null && mScannerView.getVisibility() == View.VISIBLE && !isScanning)
			QrScanner();
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true; 
	}

	/**
	 * Stops the camera while the scanner is shown and clears isScanning, so onResume restarts it.
	 * The label still reads "Stop scanning" in that state.
	 */
	public void onPause() {
	    super.onPause();
		if (mScannerView != null && mScannerView.getVisibility() == View.VISIBLE) {
	    	mScannerView.stopCamera();
	    	isScanning = false;
		}
	}
	/**
	 * "Settings" opens the app details page through appDetailsActivity. "Cancel" only closes the
	 * dialog.
	 */
	public void showPermissionAlert(String message, String title) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setCancelable(true);
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						appDetailsActivity(MyContactsActivity.this);
					}
				});
		builder
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}
	/**
	 * Called by the scanner view with each decoded code. Only text that passes validateCapture
	 * leads to a network lookup. Any other text shows a toast and lets scanning go on.
	 */
	@Override
	public void handleResult(Result rawResult) {

		Log.e("handler", rawResult.getText());
		Log.e("handler", rawResult.getBarcodeFormat().toString());
		if ( validateCapture(rawResult.getText())){
			// Stops the camera and shows the list again before the lookup starts.
			startStopScanner();
			DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface arg0)
				{
					showAlert("Server not responding, please try again", "Server Error");
				}
			};
			// The progress dialog can be cancelled. Cancelling it shows the server error alert,
			// but the request itself is not cancelled.
			progressDialog = ProgressDialog.show(MyContactsActivity.this, "Retrieving", "Please wait", true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(cancel);
			
			if(PhoneState.isNetworkAvailable(context)){
				// The scanned email is appended directly to the endpoint. The reply returns
				// through onReceiveAPIResult tagged with 315.
				Utilities.callSecuredAPI(MyContactsActivity.this, WSO2ConConstants.USER_INFO_ENDPOINT + rawResult.getText(), "GET", null, this, 315);
            }
			else {
				CommonDialogUtils.stopProgressDialog(progressDialog);
				CommonDialogUtils.showNetworkUnavailableMessage(this);
			}

		}
		else
		{
			Toast.makeText(context, "Invalid QR Code",	Toast.LENGTH_SHORT).show();
			// The preview is resumed after a rejected code so the next scan can be read.
			if(mScannerView !=null && mScannerView.getVisibility() ==View.VISIBLE)
				mScannerView.resumeCameraPreview(this);
		}
	}

	
	/**
	 * Closes the progress dialog, then branches on the "status" entry. A 200 with a non-empty body
	 * stores the contact and redraws the list. A 400 means no match. A 401 clears the stored
	 * preferences and opens login. Any other status, a missing status, or an exception leaves
	 * isCallSuccess false, so the finally block shows the server error alert.
	 */
	public void manipulateContactResponse(Map<String , String> response) {

		CommonDialogUtils.stopProgressDialog(progressDialog);
		boolean isCallSuccess = false;

		try{
			
			if(!response.isEmpty() && (response.get("status")!= null) && response.get("status").equals("200")) {

				isCallSuccess = true;
				if(!response.get("response").equals("") && !response.get("response").equals(null)) {
					// Parse and Insert into db
					Log.e("MY CONTACTS IN", ""+response.get("response").toString());
					// Parsing stores the contact, so the list is reloaded from the database rather
					// than built from the response.
					parser.parseContactDetailsFromServer(response.get("response"), true, activity);
					displayMyContacts(helper.getAllContacts());
				}else
					Toast.makeText(context, "Sorry, no matching contact found", Toast.LENGTH_LONG).show();
			}else if(!response.isEmpty() && (response.get("status")!= null) && response.get("status").equals("400")) {
				isCallSuccess = true;
				Toast.makeText(context, "Sorry, no matching contact found", Toast.LENGTH_LONG).show();

			}else if(!response.isEmpty() && (response.get("status")!= null)  && response.get("status").equals("401")) {
				// A 401 also triggers the server error alert in the finally block, in addition to
				// the toast and the login screen.
				isCallSuccess = false;
				Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();

				Preference.putString(context, "email", null);
				Preference.clearPreferences(context);

				Intent intent = new Intent(MyContactsActivity.this,LoginActivity.class);
				startActivity(intent);

			}
		}catch(Exception e){
			isCallSuccess = false;
			e.printStackTrace();
		}finally{
			// Runs on every path, so a null response also shows this alert: the
			// NullPointerException from isEmpty is caught above.
			if(!isCallSuccess){
				showAlert("Server not responding, please try again", "Server Error");
			}
		}
	}

	/**
	 * Plain dialog with a single OK button that only closes it.
	 */
	public void showAlert(String message, String title) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public boolean validateCapture(String scannedCode){
		String EMAIL_REGEX = "^[-!#$%&'*+/0-9=?A-Z^_a-z{|}~](\\.?[-!#$%&'*+/0-9=?A-Z^_a-z{|}~])*@[a-zA-Z](-?[a-zA-Z0-9])*(\\.[a-zA-Z](-?[a-zA-Z0-9])*)+$";		
	
		return scannedCode.matches(EMAIL_REGEX);
	}

    // Interface call back is implemented here, use the request type to distinguish API calls
    /**
     * Implementing the call back interface
     */
    @Override 
    public void onReceiveAPIResult(Map<String, String> response,int requestCode) {
		
    	// Only the contact lookup uses 315, so results with any other code are ignored.
    	if (requestCode == 315) {
    		if(response!=null){
    			Log.e("version", "res : "+response.toString());
    		}
    		manipulateContactResponse(response);
        }
    }

    /**
     * One listener serves every button, and it dispatches on the view tag.
     */
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Every view that gets this listener is given a tag first, so the unboxing cast has a
            // value.
            int iTag = (int) v.getTag();

            switch (iTag) {

                case TAG_BTN_BACK:
                    // The icon switches to its active image before finishing. onResume puts the
                    // normal image back.
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;
                case TAG_BTN_SCAN:
                    startStopScanner();
                    break;

                default:
                    break;
            }
        }
    };

}
