/*
 * Shows one conference event's title, description and speakers, and lets the user open the event's
 * chat room or post a comment and star rating for it. onCreate reads the event from the intent
 * extras, loads the user name from shared preferences and sends a screen analytics hit. It then
 * fills the views from the event and the speaker rows stored in local SQLite, and adds a "Give
 * feedback" button. Every click goes through one tag-dispatched listener. Submitting feedback
 * fires two secured POSTs whose replies come back through onReceiveAPIResult, which routes them by
 * request code. The progress dialog, popup dialog, RATING and isFeedbackSent fields are shared
 * between sending and handling those replies.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.models.Speaker;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.CommonDialogUtils;
import com.miverex.wso2con.mobile.util.PhoneState;
import com.miverex.wso2con.mobile.util.Preference;
import com.miverex.wso2con.mobile.util.RESTClient;
import com.miverex.wso2con.mobile.util.Utilities;
import com.miverex.wso2con.mobile.util.WSO2ConConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Event Info
 * 
 */
public class EventInfoActivity extends Activity implements APIResultCallBack {

	ImageView back_button;
	TextView txtSpeaker1, txtSpeaker2, txtDesig1, txtDesig2, txtTitle,txtDescription, textView1;
	RelativeLayout btnPanel;
	RelativeLayout relayoutleft;
	LinearLayout bottomButtons;
	RelativeLayout relayoutright;

	ImageView imgSeperator;

	/**
	 * Speakers of the event on screen, replaced by the database query in onCreate whenever an
	 * event was passed; being static, it holds the list from the most recently created instance.
	 */
	public static ArrayList<Speaker> alSpeakerEventOjectArray = null;

	RESTClient service;
	Context context;
	private String FROM_ACTIVITY = null;
	private String USER_NAME = null;
	/**
	 * Star value sent as "points"; it stays "0" unless the rating bar is moved, and it is not
	 * reset when the popup is reopened.
	 */
	private String RATING = "0";
	private Event event = null;

	boolean isComment = false;
	Dialog dialog = null;

	private int confID = 0;

	/**
	 * Click-dispatch keys stored as view tags; the listener's switch depends on these values being
	 * distinct.
	 */
	private final int TAG_BTN_BACK = 0;
	private final int TAG_BTN_COMMENT = 6;
	private final int TAG_BTN_POPUP_SUBMIT = 5;
	private final int TAG_BTN_LEFT = 1;
	private final int TAG_BTN_RIGHT = 2;

	ProgressDialog progressDialog;

	Activity activity;

	AsyncTask<Void, Void, Map<String, String>> mRateTask;

	private EditText txtComment;
	RatingBar ratingBar1;
	RelativeLayout rating;

	/**
	 * Set once both feedback requests are dispatched, and cleared by the first successful reply,
	 * so the thank-you toast shows once even though two replies arrive.
	 */
	private boolean isFeedbackSent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_info);

		context = this;
		activity = this;

		// Without extras, or without "event_obj", event stays null; the click and submit paths
		// check for that before using it.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("from_activity_name")) {
				FROM_ACTIVITY = extras.getString("from_activity_name");
			}

			if (extras.containsKey("conf_id")) {
				confID = extras.getInt("conf_id");
			}

			if (extras.containsKey("event_obj")) {
				event = (Event) getIntent().getSerializableExtra("event_obj");
			}

		}

		SharedPreferences mainPref = activity.getSharedPreferences(
				"com.miverex.wso2con.mobile", 0);
		USER_NAME = mainPref.getString(
				getResources().getString(R.string.shared_pref_username), "");

		// Reports the screen view, passing the event title, or an empty string when no event was
		// passed.
		Utilities.callSecuredAnalyticsAPI(
				context,
				EventInfoActivity.this,
				USER_NAME, 6, (event != null)? event.getTitle() : "");

		txtSpeaker1 = (TextView) findViewById(R.id.txtSpeaker1);
		txtSpeaker2 = (TextView) findViewById(R.id.txtSpeaker2);
		txtDesig1 = (TextView) findViewById(R.id.txtDesig1);
		txtDesig2 = (TextView) findViewById(R.id.txtDesig2);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		bottomButtons = (LinearLayout) findViewById(R.id.bottomButtons);

		service = new RESTClient(EventInfoActivity.this);

		btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
		btnPanel.setTag(TAG_BTN_BACK);
		btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

		back_button = (ImageView) findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

		imgSeperator = (ImageView) findViewById(R.id.imgSeperator);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTag(TAG_BTN_BACK);
		textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

		relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
		relayoutleft.setTag(TAG_BTN_LEFT);
		relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);

		Context context = EventInfoActivity.this;
		SharedPreferences pref = context.getSharedPreferences(getResources()
				.getString(R.string.shared_pref_package), Context.MODE_PRIVATE);

		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date currentDate = null;

			currentDate = dateFormat
					.parse((event.getFromDateTime() == null) ? ""
							: event.getFromDateTime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Added before the event check, so the feedback button appears even without an event;
		// submitting then returns early in postCommentRating.
		showFeedbackButton();

		if (event != null) {

			txtTitle.setText(event.getTitle().trim());
			txtDescription.setText(event.getDescription().trim());

			StringBuilder sb1 = new StringBuilder();
			StringBuilder sb2 = new StringBuilder();

			WSO2ConSQLiteHelper mDBHelper = new WSO2ConSQLiteHelper(context);
			// Speakers come from the local database by event id, not from the serialized event.
			alSpeakerEventOjectArray = mDBHelper.getEventSpeakers(event
					.getId());

			int count = alSpeakerEventOjectArray.size();

			// With fewer than two speakers the second column is empty, so the divider between
			// columns is hidden.
			if (count < 2) {
				imgSeperator.setVisibility(ImageView.GONE);
			}
			// Speakers are split into two columns, with the extra one of an odd count going left.
			// Example: 5 speakers give len 2 and odd 1, so indices 0–2 go to sb1 and 3–4 to sb2; 4
			// speakers put 0–1 left and 2–3 right.
			int len = count / 2;

			int odd = count % 2;

			if (count > 0 && alSpeakerEventOjectArray != null) {
				for (int i = 0; i < count; i++) {
					// Every branch builds the same markup. An entry lacking a name or designation
					// is left out and hides the divider.
					if (odd > 0) {
						if (i < len + odd) {
							if (alSpeakerEventOjectArray.get(i) != null
									&& alSpeakerEventOjectArray.get(i).getName() != null
									&& alSpeakerEventOjectArray.get(i)
											.getDesignation() != null) {
								// Name in black and designation in grey on separate lines,
								// rendered through Html.fromHtml below.
								sb1.append("<font color='#000000'>"
										+ alSpeakerEventOjectArray.get(i)
												.getName()
										+ "</font><br><font color='#95A5A6'>"
										+ alSpeakerEventOjectArray.get(i)
												.getDesignation()
										+ "</font><br>");
							} else {
								imgSeperator.setVisibility(ImageView.GONE);
							}
						} else {
							if (alSpeakerEventOjectArray.get(i) != null
									&& alSpeakerEventOjectArray.get(i).getName() != null
									&& alSpeakerEventOjectArray.get(i)
											.getDesignation() != null) {
								sb2.append("<font color='#000000'>"
										+ alSpeakerEventOjectArray.get(i)
												.getName()
										+ "</font><br><font color='#95A5A6'>"
										+ alSpeakerEventOjectArray.get(i)
												.getDesignation()
										+ "</font><br>");
							} else {
								imgSeperator.setVisibility(ImageView.GONE);
							}
						}
					} else {
						if (i < len) {
							if (alSpeakerEventOjectArray.get(i) != null
									&& alSpeakerEventOjectArray.get(i).getName() != null
									&& alSpeakerEventOjectArray.get(i)
											.getDesignation() != null) {
								sb1.append("<font color='#000000'>"
										+ alSpeakerEventOjectArray.get(i)
												.getName()
										+ "</font><br><font color='#95A5A6'>"
										+ alSpeakerEventOjectArray.get(i)
												.getDesignation()
										+ "</font><br>");
							} else {
								imgSeperator.setVisibility(ImageView.GONE);
							}
						} else {
							if (alSpeakerEventOjectArray.get(i) != null
									&& alSpeakerEventOjectArray.get(i).getName() != null
									&& alSpeakerEventOjectArray.get(i)
											.getDesignation() != null) {
								sb2.append("<font color='#000000'>"
										+ alSpeakerEventOjectArray.get(i)
												.getName()
										+ "</font><br><font color='#95A5A6'>"
										+ alSpeakerEventOjectArray.get(i)
												.getDesignation()
										+ "</font><br>");
							} else {
								imgSeperator.setVisibility(ImageView.GONE);
							}
						}
					}
				}
			}

			// The designation views are hidden because each designation is already part of the
			// speaker HTML.
			txtDesig1.setVisibility(TextView.GONE);
			txtDesig2.setVisibility(TextView.GONE);

			txtSpeaker1.setText(Html.fromHtml(sb1.toString().trim()));
			txtSpeaker2.setText(Html.fromHtml(sb2.toString().trim()));
		}

	}

	/**
	 * Shared by every clickable view on the screen and in the popup. Each registered view must
	 * carry an Integer tag, since unboxing a missing tag throws.
	 */
	View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int iTag = (Integer) v.getTag();
			switch (iTag) {
			case TAG_BTN_BACK:
				// Shows the pressed icon; onResume switches back to the normal one.
				back_button.setBackgroundResource(R.drawable.top_icon_active);
				goback();

				break;
			case TAG_BTN_LEFT:
				// Without an event there is no chat room to open.
				if (event == null) {
					break;
				}
				// Opens the chat screen for this event, passing the room name from the event.
				Intent intent = new Intent(EventInfoActivity.this, ChatActivity.class);
				intent.putExtra("chat_room", event.getChatRoomName());
				startActivity(intent);
				break;

			case TAG_BTN_RIGHT:

				// A new popup is built on each tap, replacing the dialog, txtComment and
				// ratingBar1 fields that postCommentRating and the reply handler later read.
				dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.pop_up_comment);

				txtComment = (EditText) dialog.findViewById(R.id.txtMessage);

				rating = (RelativeLayout) dialog.findViewById(R.id.rating);
				ratingBar1 = (RatingBar) dialog.findViewById(R.id.ratingBar1);
				ratingBar1
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
							@Override
							public void onRatingChanged(RatingBar ratingBar,
									float rating, boolean fromUser) {
								ratingBar1
										.setRating(rating);

								// Stores the bar's value as text; for example four stars give
								// "4.0".
								RATING = String.valueOf(ratingBar1
										.getRating());

							}
						});

				Button submit = (Button) dialog.findViewById(R.id.btnSubmit);
				// The submit button reuses the same listener, with its own tag routing it to
				// postCommentRating.
				submit.setTag(TAG_BTN_POPUP_SUBMIT);
				submit.setOnClickListener(onClickListener_BUTTON_CLICKED);
				dialog.show();
				// The feedback-screen analytics hit is sent each time the popup opens.
				sendEventFeedbackScreenAnalytics();
				break;

			case TAG_BTN_POPUP_SUBMIT:
				isComment = true;
				postCommentRating();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Builds an orange cell with layout weight 1 and a centred white label, tagged to open the
	 * feedback popup, and appends it to bottomButtons. Each call adds another cell; it is called
	 * from onCreate and again when a check-in reply reports true.
	 */
	private void showFeedbackButton() {

		relayoutright = new RelativeLayout(this);
		relayoutright.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		
		relayoutright.setBackgroundColor(ContextCompat.getColor(this, R.color.con_orange));
		

		relayoutright.setTag(TAG_BTN_RIGHT);
		relayoutright.setOnClickListener(onClickListener_BUTTON_CLICKED);

		TextView t1 = new TextView(this);
		t1.setSingleLine(true);
		t1.setTextColor(Color.parseColor("#ffffff"));
		t1.setText("Give feedback");

		t1.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which switches the centring rule on.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		t1.setLayoutParams(lp);
		// add the textView
		relayoutright.addView(t1);

		// add the layout to the linear layout we declared above
		bottomButtons.addView(relayoutright);
	}

	/**
	 * Sends a GET to the check-in endpoint for this user and event id, answered with request code
	 * 302. Nothing is sent without network. The event must be non-null, because its id is read
	 * unconditionally.
	 */
	public void getCheckIn() {
		Context context = EventInfoActivity.this;
		SharedPreferences pref = context.getSharedPreferences(getResources()
				.getString(R.string.shared_pref_package), Context.MODE_PRIVATE);
		String userName = pref.getString(
				getResources().getString(R.string.shared_pref_username), "");
		if (PhoneState.isNetworkAvailable(context)) {
			Utilities.callSecuredAPI(
					EventInfoActivity.this,
					WSO2ConConstants.CHECK_IN_ENDPOINT + userName + "/session/"
							+ event.getId(), "GET", null, this,
					302);
		}
	}

	private void sendEventFeedbackScreenAnalytics() {
		Utilities.callSecuredAnalyticsAPI(
				context, EventInfoActivity.this,
				USER_NAME, 7, (event != null)? event.getTitle() : "");
	}
	
	public void goback() {
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRateTask != null) {
			mRateTask.cancel(true);
		}
		System.gc();
		finish();
	}

	@Override
	protected void onResume() {

		// Resets the back icon that was switched to its pressed state on click.
		back_button.setBackgroundResource(R.drawable.top_icon);

		super.onResume();

	}

	/**
	 * Sends the comment and the rating as two separate POSTs, answered with codes 305 and 306. If
	 * no event was passed it returns before any dialog is shown.
	 */
	public void postCommentRating() {
		Map<String, String> requestParamsC = new HashMap();
		Map<String, String> requestParamsR = new HashMap();

		// Without an event there is nothing to rate.
		if (event == null) {
			return;
		}
		DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				// Cancelling the progress dialog with back is treated as the server not answering.
				showAlert("Server not responding, please try again",
						"Server Error");
			}
		};

		progressDialog = ProgressDialog.show(EventInfoActivity.this,
				"Posting", "Please wait", true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(cancel);

		if (PhoneState.isNetworkAvailable(context)) {
			requestParamsC.put("userName", USER_NAME);
			// A blank or whitespace-only comment is sent as "NA" rather than an empty string.
			requestParamsC
					.put("comment",
							(txtComment.getText().toString().trim().equals("")) ? "NA"
									: txtComment.getText().toString().trim());
			requestParamsC.put("eventId", String.valueOf(event.getId()));
			Utilities.callSecuredAPI(EventInfoActivity.this,
					WSO2ConConstants.COMMENT_ENDPOINT, "POST", requestParamsC,
					this, 305);

			requestParamsR.put("userName", USER_NAME);
			requestParamsR.put("points", RATING);
			requestParamsR.put("eventId", String.valueOf(event.getId()));
			Utilities.callSecuredAPI(EventInfoActivity.this,
					WSO2ConConstants.RATING_ENDPOINT, "POST", requestParamsR,
					this, 306);
			// Only set when both requests were dispatched; the offline branch leaves it unchanged.
			isFeedbackSent = true;
		} else {
			// Offline, the progress dialog is closed at once and no request is made.
			CommonDialogUtils.stopProgressDialog(progressDialog);
			CommonDialogUtils.showNetworkUnavailableMessage(this);
		}
	}

	public void showAlert(String message, String title) {

		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage(message);
		alertbox.setTitle(title);
		alertbox.setCancelable(true);

		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = alertbox.create();
		alert.show();

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Handles the reply to either feedback POST; both reach it, so it runs twice per submission.
	 * Status "200" closes the popup and may show the thank-you toast. "401" clears the stored
	 * login and opens the login screen. Any other status, an empty map, or an exception (including
	 * a null result) ends in the server-error alert in finally.
	 */
	public void manipulateRateCommentResponse(Map<String, String> result,
			boolean isCOMMENT) {
		// Called on each reply; the first one closes the shared progress dialog.
		CommonDialogUtils.stopProgressDialog(progressDialog);
		boolean state = false;
		try {
			if (!result.isEmpty() && result.get("status") != null
					&& result.get("status").equals("200")) {
				state = true;
				if (dialog != null) {
					dialog.dismiss();
				}
			} else if (!result.isEmpty() && result.get("status") != null
					&& result.get("status").equals("401")) {
				state = false;
				Toast.makeText(context,
						"Your session has expired, please login again!",
						Toast.LENGTH_LONG).show();
				// Clears the stored email and all preferences before sending the user back to log
				// in.
				Preference.putString(context, "email", null);
				Preference.clearPreferences(context);
				
				Intent intent = new Intent(EventInfoActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				state = false;
			}
		} catch (Exception e) {
			state = false;
			e.printStackTrace();
		} finally {
			if (state) {
				if (isFeedbackSent) {
					Toast.makeText(context, "Thank you for your feedback",
							Toast.LENGTH_SHORT).show();
					isFeedbackSent = false;
				}
			} else {
				showAlert("Server not responding, please try again",
						"Server Error");
			}
		}
	}

	/**
	 * A "404" status means the server has no check-in for this user and session, and is only
	 * logged. Otherwise the response body is parsed as JSON. A status of the string "true" or the
	 * boolean true adds a feedback button. Any parse or lookup failure is caught and printed.
	 */
	public void manipulateCheckInResponse(Map<String, String> result) {
		try {
			Log.e("CHECKIN RESPONSE: ", result.toString());
			if (result != null && result.get("status") != null
					&& result.get("status").trim().equals("404")) {
				Log.e("CHECK IN DATA : ", "NO CHECKIN INFO");
			} else {
				if (!result.get("response").equals(null)) {
					JSONObject jObjectCheckin = null;
					StringBuffer buffer = new StringBuffer();
					buffer.append(result.get("response").trim());
					jObjectCheckin = new JSONObject(buffer.toString());
					// status can be true or string status here. So no getString
					// check
					if (jObjectCheckin.has("status")
							&& !jObjectCheckin.isNull("status")) {

						// The server may send status as either a string or a boolean, so the type
						// is checked before reading it.
						if (jObjectCheckin.get("status") instanceof String) {
							if (jObjectCheckin.getString("status").trim()
									.equals("true")) {
								showFeedbackButton();
							}
						} else if (jObjectCheckin.get("status") instanceof Boolean) {
							if (jObjectCheckin.getBoolean("status")) {
								showFeedbackButton();
							}
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Routes each secured API reply by the request code given when it was sent: 302 to the
	 * check-in handler, and 305 and 306 to the feedback handler. Any other code is ignored.
	 */
	@Override
	public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
		if (requestCode == 302) {
			if (result != null) {
				Log.e("version", "res : " + result.toString());
			}
			manipulateCheckInResponse(result);
		} else if (requestCode == 305) {
			if (result != null) {
				Log.e("version", "res : " + result.toString());
			}
			manipulateRateCommentResponse(result, false);
		} else if (requestCode == 306) {
			if (result != null) {
				Log.e("version", "res : " + result.toString());
			}
			manipulateRateCommentResponse(result, false);

		}
	}

}
