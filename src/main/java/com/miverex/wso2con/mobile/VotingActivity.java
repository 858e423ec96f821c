/*
 * Shows a conference's voting topics in a list, lets the user post a new topic, and lets them vote
 * topics up or down, keeping each topic's local vote state in step with the server. onCreate reads
 * the conference id, wires one click listener to the back and submit views, and starts loading
 * topics. Each server call goes through Utilities.callSecuredAPI with a request code, and
 * onReceiveAPIResult uses that code to pass the result map to one of three handlers. A successful
 * load refills the list from the SQLite helper, while a successful post or vote starts a fresh
 * load. Every handler treats status "401" as an expired session, clearing preferences and opening
 * the login screen.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miverex.wso2con.mobile.adapters.VotingAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Vote;
import com.miverex.wso2con.mobile.parsers.VoteParser;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.proxy.VotingAdapterCallBack;
import com.miverex.wso2con.mobile.util.CommonDialogUtils;
import com.miverex.wso2con.mobile.util.PhoneState;
import com.miverex.wso2con.mobile.util.Preference;
import com.miverex.wso2con.mobile.util.Utilities;
import com.miverex.wso2con.mobile.util.WSO2ConConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VotingActivity extends Activity implements APIResultCallBack, VotingAdapterCallBack {
	// Variables
	private Activity activity;
	/**
	 * Static, so it outlives a single instance; onDestroy sets it back to null, and displayEvents
	 * replaces it on every successful load.
	 */
	public static VotingAdapter initVotingAdapter = null;
	private ProgressDialog progressDialog;
	/**
	 * Holds the last non-empty list read from the database; a later empty load hides the list but
	 * leaves this value unchanged.
	 */
	public static ArrayList<Vote> alVoteOjectArray = null;
	private VoteParser parser = null;
	private WSO2ConSQLiteHelper helper = null;
	private Context context;
	// Layouts
	private ListView lvActualList;
	private RelativeLayout btnPanel;
	private LinearLayout linError;
	private RelativeLayout relayoutleft;
	/**
	 * Stays 0 when the intent has no "conf_id" extra, and 0 is then sent as conferenceId when
	 * posting a topic.
	 */
	private int confID;
	private LinearLayout layout;

	// Buttons
	private ImageView back_button;
	/**
	 * Tag values read back by the shared listener's switch; every view wired to that listener must
	 * carry one of them as an Integer tag.
	 */
	private final int TAG_BTN_BACK = 0;
	private final int TAG_BTN_SUBMIT_TOPIC = 1;
	/**
	 * Popup holding the topic text field; it is dismissed only after the server accepts the post,
	 * so on failure the typed text stays for another try.
	 */
	private Dialog dialog = null;
	private final int TAG_BTN_POPUP_SUBMIT = 5;
	private EditText txtComment;

	/**
	 * Pending vote target and its new state, set by upVote or downVote before the request and
	 * written to the database only when the vote response succeeds. A second vote sent before the
	 * first returns overwrites both.
	 */
	private int voteId;
	private int didVote;

	View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Unboxes the tag, so a view registered here without an Integer tag would throw
			// instead of reaching the default case.
			int iTag = (Integer) view.getTag();
			switch (iTag) {
			case TAG_BTN_BACK:
				back_button.setBackgroundResource(R.drawable.top_icon_active);
				goback();
				break;

			// A new popup is built on each tap; its submit button is tagged 5 and reuses this same
			// listener, so its click comes back through this switch to postVotingTopic.
			case TAG_BTN_SUBMIT_TOPIC:
				dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.pop_up_vote_topic);

				txtComment = (EditText) dialog.findViewById(R.id.txtMessage);
				Button submit = (Button) dialog.findViewById(R.id.btnSubmit);
				submit.setTag(TAG_BTN_POPUP_SUBMIT);
				submit.setOnClickListener(onClickListener_BUTTON_CLICKED);
				dialog.show();
				break;

			case TAG_BTN_POPUP_SUBMIT:
				postVotingTopic();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voting);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("conf_id")) {
				confID = extras.getInt("conf_id");
				Log.e("CONF : ", "" + confID);
			}
		}

		context = this;
		activity = this;

		String email = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE).getString(
				"email", null);
		// Reports an analytics event using the email saved in the app's private preferences; the
		// email is null when none was stored.
		Utilities.callSecuredAnalyticsAPI(context, this, email, 22, "");

		lvActualList = (ListView) findViewById(R.id.listview);

		linError = (LinearLayout) findViewById(R.id.linError);

		btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
		// The panel and the icon both carry the back tag, so tapping either one finishes the
		// activity.
		btnPanel.setTag(TAG_BTN_BACK);
		btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

		back_button = (ImageView) findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

		relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
		relayoutleft.setTag(TAG_BTN_SUBMIT_TOPIC);
		relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);

		parser = new VoteParser();
		helper = new WSO2ConSQLiteHelper(context);

		// Runs last because the response handler relies on the parser and helper created just
		// above.
		getVotingTopics();
	}

	public void goback() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static adapter, which was built with this activity's context, so the reference
		// does not outlive the activity.
		initVotingAdapter = null;
		System.gc();
		finish();
	}

	@Override
	protected void onResume() {
		// Restores the normal back icon, which the back click switched to its active image.
		back_button.setBackgroundResource(R.drawable.top_icon);
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Reads txtComment, which exists only after the popup was opened, so this is meant to run from
	 * the popup's submit button. Sends request code 314.
	 */
	public void postVotingTopic() {
		Map<String, String> requestParams = new HashMap<String, String>();

		// Cancelling the progress dialog only shows an alert; nothing here stops the call that is
		// already in flight.
		final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				showAlert("Server not responding, please try again", "Server Error");
			}
		};

		progressDialog = ProgressDialog.show(this, "Posting", "Please wait", true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(cancelListener);
		// Without a network, the progress dialog closes at once, a message is shown and no request
		// is made.
		if (PhoneState.isNetworkAvailable(context)) {
			requestParams.put("topic", txtComment.getText().toString().trim());
			requestParams.put("conferenceId", String.valueOf(confID));

			Utilities
					.callSecuredAPI(this, WSO2ConConstants.VOTE_TOPIC_ENDPOINT,
							"POST", requestParams, this,
							314);
		} else {
			CommonDialogUtils.stopProgressDialog(progressDialog);
			CommonDialogUtils.showNetworkUnavailableMessage(this);
		}
	}

	/**
	 * Fetches topics with GET and no parameters under request code 311; it runs at startup and
	 * again after each successful post or vote.
	 */
	public void getVotingTopics() {
		final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				showAlert("Server not responding, please try again", "Server Error");
			}
		};

		progressDialog = ProgressDialog.show(this, "Retrieving", "Please wait", true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(cancelListener);
		if (PhoneState.isNetworkAvailable(context)) {
			Utilities.callSecuredAPI(this, WSO2ConConstants.VOTING_TOPICS_ENDPOINT, "GET",
					null, this, 311);
		} else {
			CommonDialogUtils.stopProgressDialog(progressDialog);
			CommonDialogUtils.showNetworkUnavailableMessage(this);
		}
	}

	/**
	 * Builds a fresh adapter on each load and registers this activity as its callback, which is
	 * how list taps reach upVote and downVote.
	 */
	private void displayEvents(ArrayList<Vote> result) {
		lvActualList.setVisibility(View.VISIBLE);
		initVotingAdapter = new VotingAdapter(context, activity, result);
		initVotingAdapter.setCallback(this);
		lvActualList.setAdapter(initVotingAdapter);
	}

	/**
	 * A null result throws on isEmpty, and the catch turns that into the server-error alert.
	 * Status is compared as a string, so only the exact text "200" counts as success.
	 */
	public void manipulateVotingTopicResponse(Map<String, String> result) {
		CommonDialogUtils.stopProgressDialog(progressDialog);
		boolean state = false;
		try {
			if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("200")) {
				// Write success statements
				state = true;

				if (result.get("response") != null) {
					Log.e("VOTING IN", "" + result.get("response").toString());
					// The list below is read back from the helper's database rather than from the
					// parsed response, so a 200 with no response still shows whatever the database
					// already holds.
					parser.parseVotesFromServer(result.get("response"), true, activity);
				}
				ArrayList<Vote> votes = helper.getAllVotes();

				if (null != votes) {
					// An empty or null list hides the list view and leaves the previous
					// alVoteOjectArray in place.
					if (votes.size() > 0) {
						alVoteOjectArray = votes;
						displayEvents(alVoteOjectArray);
					} else {
						lvActualList.setVisibility(View.GONE);
					}
				} else {
					lvActualList.setVisibility(View.GONE);
				}
			} else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
				// Session has expired, need logout
				state = false;
				// On 401 the email is cleared, the preferences are wiped and login opens; state
				// stays false, so the finally block also shows the server-error alert.
				Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
				Preference.putString(context, "email", null);
				Preference.clearPreferences(context);
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				state = false;
			}

		} catch (Exception e) {
			state = false;
			e.printStackTrace();
		} finally {
			// Runs after every branch, including the exception path, so any outcome other than
			// success ends in the alert.
			if (!state) {
				showAlert("Server not responding, please try again", "Server Error");
			}
		}
	}

	/**
	 * Handles the result of a topic post (code 314). Success closes the popup, shows a toast and
	 * reloads topics, while any other outcome leaves the popup open.
	 */
	public void manipulatePostingTopicResponse(Map<String, String> result) {
		CommonDialogUtils.stopProgressDialog(progressDialog);
		boolean state = false;
		try {
			if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("200")) {
				state = true;
				if (dialog != null) {
					dialog.dismiss();
				}
			} else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
				// Session has expired, need logout
				state = false;
				Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
				Preference.putString(context, "email", null);
				Preference.clearPreferences(context);
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				state = false;
			}

		} catch (Exception e) {
			state = false;
			e.printStackTrace();
		} finally {
			if (state) {
				Toast.makeText(context, "Successfully posted topic", Toast.LENGTH_LONG).show();
				getVotingTopics();
			} else {
				showAlert("Server not responding, please try again", "Server Error");
			}
		}
	}

	/**
	 * Handles the result of a vote (codes 312 and 313). On success it stores the pending voteId
	 * and didVote in the database, then reloads so the list redraws from fresh data.
	 */
	public void manipulateVotingResponse(Map<String, String> result) {
		CommonDialogUtils.stopProgressDialog(progressDialog);
		boolean state = false;
		try {
			if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("200")) {
				// Write success statements
				state = true;
			} else if (!result.isEmpty() && result.get("status") != null && result.get("status").equals("401")) {
				// Session has expired, need logout
				state = false;

				Toast.makeText(context, "Your session has expired, please login again!", Toast.LENGTH_LONG).show();
				Preference.putString(context, "email", null);
				Preference.clearPreferences(context);
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				state = false;
			}

		} catch (Exception e) {
			state = false;
			e.printStackTrace();
		} finally {
			if (state) {
				Toast.makeText(context, "Successfully voted", Toast.LENGTH_LONG).show();
				helper.updateDidVoteOfVotes(voteId, didVote);
				getVotingTopics();
			} else {
				showAlert("Server not responding, please try again", "Server Error");
			}
		}
	}

	/**
	 * Builds the alert from the context field; its OK button simply cancels it, and tapping
	 * outside also closes it because the dialog is cancelable.
	 */
	public void showAlert(final String message, final String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setCancelable(true);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});

		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Routes by request code: 311 goes to loading, 314 to posting, and 312 or 313 to voting. Any
	 * other code is ignored. Only non-null results are logged, but null is still passed on.
	 */
	@Override
	public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
		if (requestCode == 311) {
			if (result != null) {
				Log.e("version", "res : " + result.toString());
			}
			manipulateVotingTopicResponse(result);
		} else if (requestCode == 314) {
			if (result != null) {
				Log.e("version", "res : " + result.toString());
			}
			manipulatePostingTopicResponse(result);
		} else if (requestCode == 312
				|| requestCode == 313) {
			if (result != null) {
				Log.e("version", "res : " + result.toString());
			}
			manipulateVotingResponse(result);
		}
	}

	/*
	 * did_vote can be either 0, 1 or -1: 0 means didn't vote, 1 means voted up and -1 means voted down.
	 */

	@Override
	public void upVote(int id, int didVote) {
		// Maps the current state to an endpoint, shown here for id 7. From 0 it sends
		// votes/7/upvote/1 and the pending state becomes 1. From 1 it undoes the up vote with
		// votes/7/downvote/1, leaving 0. From -1 it sends votes/7/upvote/2, leaving 1. The last
		// segment is 2 only when the vote flips from one side to the other.
		voteId = id;
		String voteURL = null;
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("votedId", String.valueOf(id));
		if (didVote == 0) {
			this.didVote = 1;
			// didn't vote yet
			voteURL = "votes/" + id + "/upvote/" + 1;// didVote: 0->UP->1
		} else if (didVote == 1) {
			this.didVote = 0;
			// already voted up
			voteURL = "votes/" + id + "/downvote/" + 1;// didVote: 1->UP->0
		} else if (didVote == -1) {
			this.didVote = 1;
			// initially voted down
			voteURL = "votes/" + id + "/upvote/" + 2;// didVote: -1->UP->1
		}

		// A didVote outside -1, 0 and 1 leaves the URL null, so only a toast is shown, though
		// voteId has already been overwritten.
		if (null != voteURL) {
			final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					showAlert("Server not responding, please try again", "Server Error");
				}
			};

			progressDialog = ProgressDialog.show(this, "Voting", "Please wait", true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(cancelListener);
			if (PhoneState.isNetworkAvailable(context)) {

				Utilities.callSecuredAPI(this, voteURL, "PUT", requestParams, this,
						312);
			} else {
				CommonDialogUtils.stopProgressDialog(progressDialog);
				CommonDialogUtils.showNetworkUnavailableMessage(this);
			}
		} else {
			Toast.makeText(context, "Error. Please try again", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void downVote(int id, int didVote) {
		// Mirrors upVote, shown here for id 7. From 0 it sends votes/7/downvote/1, leaving -1.
		// From 1 it sends votes/7/downvote/2, leaving -1. From -1 it undoes the down vote through
		// votes/7/upvote/1, leaving 0.
		voteId = id;
		String voteURL = null;
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("votedId", String.valueOf(id));
		if (didVote == 0) {
			this.didVote = -1;
			// didn't vote yet
			voteURL = "votes/" + id + "/downvote/" + 1;// didVote: 0->DOWN->-1
		} else if (didVote == 1) {
			this.didVote = -1;
			// already voted up
			voteURL = "votes/" + id + "/downvote/" + 2;// didVote: 1->DOWN->-1
		} else if (didVote == -1) {
			this.didVote = 0;
			// initially voted down
			voteURL = "votes/" + id + "/upvote/" + 1;// didVote: -1->DOWN->0
		}

		if (null != voteURL) {
			final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					showAlert("Server not responding, please try again", "Server Error");
				}
			};

			progressDialog = ProgressDialog.show(this, "Voting", "Please wait", true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(cancelListener);
			if (PhoneState.isNetworkAvailable(context)) {

				// Uses the same request code 312 as upVote, so both directions end in
				// manipulateVotingResponse.
				Utilities.callSecuredAPI(this, voteURL, "PUT", requestParams, this,
						312);

			} else {
				CommonDialogUtils.stopProgressDialog(progressDialog);
				CommonDialogUtils.showNetworkUnavailableMessage(this);
			}

		} else {
			Toast.makeText(context, "Error. Please try again", Toast.LENGTH_LONG).show();
		}
	}
}
