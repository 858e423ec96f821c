/*
 * Drives the app end to end under Robolectric against the shared backend server and checks what
 * reaches it: session ratings and comments, chat messages, topic proposals and votes, conference
 * questionnaire answers, push token registration, screen analytics, and the return to login once
 * tokens are revoked. Each test starts from Driver.login and walks screens by tapping views and
 * bringing up the started intent through open and next. The app's calls finish off the main
 * thread, so results are awaited with waitFor on the backend's recorded lists or on adapter
 * counts. Posted records are then read back from the backend by index.
 */
package com.miverex.wso2con.mobile;

import static com.miverex.wso2con.mobile.Driver.clickItem;
import static com.miverex.wso2con.mobile.Driver.list;
import static com.miverex.wso2con.mobile.Driver.next;
import static com.miverex.wso2con.mobile.Driver.open;
import static com.miverex.wso2con.mobile.Driver.row;
import static com.miverex.wso2con.mobile.Driver.text;
import static com.miverex.wso2con.mobile.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndVotingTest {

    /**
     * Shared backend from Driver.backend. Its comments, ratings, feedback, devices and analytics
     * fields hold what the app posted, and data() holds the JSON it serves.
     */
    BackendServer backend;

    @Before
    public void setUp() {
        backend = Driver.backend();
    }

    /**
     * Opens the agenda from the menu and taps the row at position. Later assertions show that
     * position 1 is event 102, with chat room engines and title Building engines.
     */
    private EventInfoActivity session(MenuActivity menu, int position) {
        EventsActivity agenda = open(menu, R.id.btnAgenda, EventsActivity.class);
        clickItem(list(agenda), position);
        return next(EventInfoActivity.class);
    }

    /**
     * The feedback button is the second child of the bottom bar. The dialog it shows is taken as
     * the latest dialog, so this must run before any other dialog appears.
     */
    private Dialog feedbackDialog(EventInfoActivity info) {
        ((LinearLayout) info.findViewById(R.id.bottomButtons)).getChildAt(1).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sessionFeedbackSendsTheRatingAndComment() throws Exception {
        EventInfoActivity info = session(Driver.login(), 1);
        Dialog dialog = feedbackDialog(info);
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(3.5f);
        ((EditText) dialog.findViewById(R.id.txtMessage)).setText("Great talk");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The comment and the rating arrive as separate records, so both lists and the dialog
        // closing are awaited; checking one alone could read before the other lands.
        waitFor(() -> backend.comments.size() == 1 && backend.ratings.size() == 1 && !dialog.isShowing());
        JSONObject comment = backend.comments.get(0), rating = backend.ratings.get(0);
        assertEquals(Driver.EMAIL, comment.getString("userName"));
        assertEquals("102", comment.getString("eventId"));
        assertEquals("Great talk", comment.getString("comment"));
        // A 3.5 rating goes out as the string 3.5, not rounded.
        assertEquals("3.5", rating.getString("points"));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());

        // A second dialog submitted with nothing typed still posts a comment, carrying NA in place
        // of the empty text. The wait also lets the spinner stop before the next step.
        Dialog untouched = feedbackDialog(info);
        untouched.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> backend.comments.size() == 2 && !Driver.spinning());
        assertEquals("NA", backend.comments.get(1).getString("comment"));

        // Built with no intent extras, so there is no session: the chat tap starts no activity and
        // submitting feedback shows no progress dialog.
        EventInfoActivity without = Robolectric.buildActivity(EventInfoActivity.class).setup().get();
        without.findViewById(R.id.relayoutleft).performClick();
        assertNull(Driver.app().getNextStartedActivity());
        feedbackDialog(without).findViewById(R.id.btnSubmit).performClick();
        assertFalse(Driver.spinning());

        // The offline case comes last because Driver.offline clears the active network for the
        // rest of the test. The alert is then shown at once, with nothing left spinning.
        Driver.offline(info);
        feedbackDialog(info).findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please check your network connection and try again", Driver.lastAlert());
        assertFalse(Driver.spinning());
    }

    @Test
    public void chatRoomsShowTheirMessagesAndKeepNewOnes() {
        MenuActivity menu = Driver.login();
        // The organisers room is reached through the About screen's left button, and the session
        // room through the info screen's left button.
        ChatActivity organisers = open(open(menu, R.id.btnAboutCon, AboutConActivity.class), R.id.relayoutleft, ChatActivity.class);
        // The organisers room loads asynchronously and is expected to hold one message containing
        // Welcome!.
        waitFor(() -> list(organisers).getAdapter().getCount() == 1);
        assertTrue(((TextView) row(list(organisers), 0)).getText().toString().contains("Welcome!"));

        ChatActivity room = open(session(menu, 1), R.id.relayoutleft, ChatActivity.class);
        assertEquals("engines", room.getIntent().getStringExtra("chat_room"));
        ((EditText) room.findViewById(R.id.txtMessage)).setText("Where are the slides?");
        room.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> list(room).getAdapter().getCount() == 1);
        // Reopening the room through fresh activities shows the sent message was kept. It is
        // formatted as the sender's email, a colon, then the text.
        ChatActivity again = open(session(menu, 1), R.id.relayoutleft, ChatActivity.class);
        waitFor(() -> list(again).getAdapter().getCount() == 1);
        assertEquals(Driver.EMAIL + ": Where are the slides?", ((TextView) row(list(again), 0)).getText().toString());
    }

    @Test
    public void votingListsProposesAndCountsVotes() throws Exception {
        VotingActivity voting = open(Driver.login(), R.id.btnCategories, VotingActivity.class);
        ListView topics = list(voting);
        // The adapter can be null until the topics load, so the wait checks it before counting two
        // rows.
        waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);
        assertEquals("Serverless in practice", text(row(topics, 0), R.id.txtTopic));

        voting.findViewById(R.id.relayoutleft).performClick();
        Dialog propose = ShadowDialog.getLatestDialog();
        ((EditText) propose.findViewById(R.id.txtMessage)).setText("Edge computing");
        propose.findViewById(R.id.btnSubmit).performClick();
        // Proposing a topic adds a third row.
        waitFor(() -> topics.getAdapter().getCount() == 3);

        row(topics, 1).findViewById(R.id.imgUpVote).performClick();   // Event-driven design, 1 vote
        // row() asks the adapter for a new view each time, so it reads the current count. An up
        // vote takes 1 to 2, both on screen and in the backend's votes array at index 1.
        waitFor(() -> "2".equals(text(row(topics, 1), R.id.txtVoteCount)));
        assertEquals(2, backend.data().getJSONArray("votes").getJSONObject(1).getInt("votes"));
        // An active up vote shows the t_up_g drawable.
        assertEquals(R.drawable.t_up_g, shadowOf(row(topics, 1).findViewById(R.id.imgUpVote).getBackground()).getCreatedFromResId());
        row(topics, 1).findViewById(R.id.imgUpVote).performClick();   // up twice withdraws
        // Withdrawing takes the count back from 2 to 1.
        waitFor(() -> "1".equals(text(row(topics, 1), R.id.txtVoteCount)));
        row(topics, 0).findViewById(R.id.imgDownVote).performClick();
        waitFor(() -> "2".equals(text(row(topics, 0), R.id.txtVoteCount)));
        // An active down vote shows the t_down_r drawable.
        assertEquals(R.drawable.t_down_r, shadowOf(row(topics, 0).findViewById(R.id.imgDownVote).getBackground()).getCreatedFromResId());
    }

    @Test
    public void votingErrorsAreShown() {
        VotingActivity voting = open(Driver.login(), R.id.btnCategories, VotingActivity.class);
        waitFor(() -> list(voting).getAdapter() != null);
        voting.findViewById(R.id.relayoutleft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();   // empty topic: refused
        // The refusal comes back from the server call as the not-responding alert, so it is
        // awaited rather than asserted at once.
        waitFor(() -> "Server not responding, please try again".equals(Driver.lastAlert()));

        Driver.offline(voting);
        voting.findViewById(R.id.relayoutleft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Offline, the network alert is shown without waiting.
        assertEquals("Please check your network connection and try again", Driver.lastAlert());
    }

    @Test
    public void conferenceFeedbackPostsEveryAnswer() throws Exception {
        AboutConActivity about = open(Driver.login(), R.id.btnAboutCon, AboutConActivity.class);
        CFQActivity cfq = open(about, R.id.relayoutright, CFQActivity.class);
        // Two questionnaire rows are expected. The left button submits them together with the
        // comment.
        assertEquals(2, list(cfq).getAdapter().getCount());
        ((RatingBar) row(list(cfq), 0).findViewById(R.id.cfqRatingBar)).setRating(4);
        ((EditText) cfq.findViewById(R.id.txtComment)).setText("Well organised");
        cfq.findViewById(R.id.relayoutleft).performClick();
        waitFor(() -> backend.feedback.size() == 1);
        JSONObject sent = backend.feedback.get(0);
        assertEquals("11", sent.getString("conferenceId"));
        assertEquals(Driver.EMAIL, sent.getString("email"));
        // The posted cfq array puts the comment first, under the rating key, and the question
        // answers after it. So the row 0 rating of 4 appears at index 1 as the string 4.
        assertEquals("Well organised", sent.getJSONArray("cfq").getJSONObject(0).getString("rating"));
        assertEquals("4", sent.getJSONArray("cfq").getJSONObject(1).getString("rating"));
        waitFor(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the stored cfq table leaves no questions, so the next post carries only the
        // comment entry: length 1.
        new WSO2ConSQLiteHelper(cfq).getWritableDatabase().delete("cfq", null, null);
        CFQActivity none = open(about, R.id.relayoutright, CFQActivity.class);
        ((EditText) none.findViewById(R.id.txtComment)).setText("No questions");
        none.findViewById(R.id.relayoutleft).performClick();
        waitFor(() -> backend.feedback.size() == 2);
        assertEquals(1, backend.feedback.get(1).getJSONArray("cfq").length());
    }

    @Test
    public void menuRegistersThePushTokenAndScreensReportAnalytics() throws Exception {
        MenuActivity menu = Driver.login();
        // Token registration happens asynchronously after login, so the test waits for a device
        // entry under the email.
        waitFor(() -> backend.devices.containsKey(Driver.EMAIL));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.devices.get(Driver.EMAIL));
        session(menu, 1);
        // Opening session 1 adds analytics for further screens, so at least three calls are
        // awaited.
        waitFor(() -> backend.analytics.size() >= 3);
        java.util.List<String> screens = new java.util.ArrayList<>();
        for (JSONObject call : backend.analytics) {
            // optString gives an empty string when there is no item, so screens without one appear
            // as 8: and 2:.
            screens.add(call.getString("screenId") + ":" + call.optString("item"));
        }
        // On failure the message shows every collected screen:item pair.
        assertTrue(screens.toString(), screens.containsAll(java.util.Arrays.asList("8:", "2:", "6:Building engines")));
        for (JSONObject call : backend.analytics) {
            assertEquals(Driver.EMAIL, call.getString("user"));
        }
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() {
        MenuActivity menu = Driver.login();
        // After the tokens are revoked, the voting screen still opens, and the app then starts the
        // login screen.
        backend.revokeTokens();
        open(menu, R.id.btnCategories, VotingActivity.class);
        next(LoginActivity.class);
        assertEquals("Your session has expired, please login again!", ShadowToast.getTextOfLatestToast());
        // Logout removes email and access_token from the preferences named after the package.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("com.miverex.wso2con.mobile", 0)
                .getString("email", null));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.miverex.wso2con.mobile", 0)
                .contains("access_token"));
    }
}
